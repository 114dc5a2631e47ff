/*
 * Sets up the Clojure namespace quavalor.libclj.io.jdbc when this class is initialized. The static
 * block first fills the static fields with vars, keywords, symbols, classes and metadata maps
 * through the three __init methods. It then gives this thread bindings for *ns* and the class
 * loader and runs load. load enters the namespace, sets its metadata, builds six protocols,
 * extends them to JDK types, and binds each var's root to a function object, macro or data value.
 * The static fields are the only state shared between the init methods and load, so all three init
 * methods must finish before load reads them.
 */
package quavalor.libclj.io;

import clojure.lang.AFn;
import clojure.lang.AReference;
import clojure.lang.IFn;
import clojure.lang.IObj;
import clojure.lang.IPersistentMap;
import clojure.lang.ISeq;
import clojure.lang.Keyword;
import clojure.lang.LockingTransaction;
import clojure.lang.Namespace;
import clojure.lang.PersistentList;
import clojure.lang.PersistentVector;
import clojure.lang.RT;
import clojure.lang.Symbol;
import clojure.lang.Tuple;
import clojure.lang.Var;

import java.sql.Connection;
import java.util.Arrays;
import java.util.concurrent.Callable;

/**
 * Loads the Clojure namespace quavalor.libclj.io.jdbc. Running this class's static initializer
 * defines every var of the namespace, so loading the class is the same as requiring the namespace.
 */
public class jdbc__init
{

	//initialize constants, then load the namespace
	static  { __init0();
	          // __init0, __init1 and __init2 only assign static fields from RT lookups and
	          // literals, and none of them reads a field another one sets, so their order among
	          // themselves does not matter. All three must run before load, which dereferences
	          // these fields and would meet nulls otherwise. RT.var interns each var without
	          // binding it, so from here on every var this namespace defines exists, still
	          // unbound.
	          __init1();
	          __init2();
	          // pushNSandLoader pushes one frame of thread bindings, including *ns* and the loader
	          // var, with the loader set to this class's own class loader. The thread binding of
	          // *ns* is what lets in-ns inside load set! the current namespace; set! on a var with
	          // no thread binding throws. Because it is a binding, the switch into
	          // quavalor.libclj.io.jdbc stays local to this thread.
	          clojure.lang.Compiler.pushNSandLoader(RT.classForName("quavalor.libclj.io.jdbc__init").getClassLoader());
	          try
	          	{
	          	// load runs inside try so that the frame pushed above is popped whatever happens.
	          	// If load throws, the throwable leaves the static initializer: an Error passes
	          	// through as is, anything else reaches the caller wrapped in
	          	// ExceptionInInitializerError, and the class cannot be initialized again
	          	// afterwards.
	          	load();
	          	}
	          finally
	          	{
	          	// Pops the frame pushed by pushNSandLoader, so *ns* and the loader return to the
	          	// values they had before initialization began, whether load finished or threw.
	          	Var.popThreadBindings();
	          	}
	}

	
	//var
	static public Var inNsVar;    //inNsVar

	//const
	public static AFn nsSymbol;                                          //nsSymbol

	//const
	public static Keyword docKeyword;                                            //docKeyword

	//const
	public static AFn nsMeta;                                          //nsMeta

	//const
	public static AFn clojureCoreSymbol;                                           //clojureCoreSymbol

	//var
	public static Var loggerVar;                  //loggerVar
	//const
	public static AFn loggerMeta;                                          //loggerMeta
	//var
	public static Var pedestalLoggerVar;                           //pedestalLoggerVar

	//var
	public static Var doNothingVar;                 //doNothingVar
	//const
	public static AFn doNothingMeta;                                          //doNothingMeta

	//var
	public static Var constantlyEmptyVecVar;                                  //constantlyEmptyVecVar
	//const
	public static AFn constantlyEmptyVecMeta;                                          //constantlyEmptyVecMeta

	//var
	public static Var constantlyVar;               //constantlyVar

	//const
	public static Object sqlWriteValueClass;                                        //sqlWriteValueClass
	//var
	public static Var alterMetaVar;               //alterMetaVar
	//var
	public static Var sqlWriteValueVar;                 //sqlWriteValueVar

	//var
	public static Var assocVar;               //assocVar
	//var
	public static Var assertSameProtocolVar;                             //assertSameProtocolVar
	//const
	public static ISeq sqlWriteValueSigs;                                            //sqlWriteValueSigs

	//var
	public static Var alterVarRootVar;                     //alterVarRootVar
	//var
	public static Var mergeVar;               //mergeVar

	//const
	public static AFn sqlWriteValueProtocolMap;                                                //sqlWriteValueProtocolMap

	//const
	public static Keyword sigsKeyword;                                       //sigsKeyword

	//const
	public static AFn sqlWriteValueSigsMap;                                                //sqlWriteValueSigsMap

	//const
	public static Keyword varKeyword;                                      //varKeyword

	//const
	public static Keyword methodMapKeyword;                                           //methodMapKeyword

	//const
	public static Keyword writeValueKeyword;                                            //writeValueKeyword

	//const
	public static AFn writeValueMethodMap;                                                //writeValueMethodMap

	//const
	public static Keyword methodBuildersKeyword;                                                 //methodBuildersKeyword

	//var
	public static Var internVar;               //internVar
	//var
	public static Var nsVar;          //nsVar

	//var
	public static Var withMetaVar;                   //withMetaVar
	//const
	public static AFn writeValueSymbol;                                                //writeValueSymbol

	//const
	public static AFn writeValueMethodEntry;                                                //writeValueMethodEntry

	//const
	public static Keyword protocolKeyword;                                          //protocolKeyword

	//var
	public static Var resetMethodsVar;                       //resetMethodsVar

	//const
	public static AFn sqlWriteValueSymbol;                                              //sqlWriteValueSymbol

	//var
	public static Var extendVar;                 //extendVar
	//const
	public static Object dateClass;                                   //dateClass
	//const
	public static Object instantClass;                                       //instantClass
	//const
	public static Object objectClass;                                   //objectClass

	//var
	public static Var writeValueVar;                 //writeValueVar
	//const
	public static AFn writeValueMeta;                                          //writeValueMeta

	//const
	public static Object sqlReadValueClass;                                         //sqlReadValueClass
	//var
	public static Var sqlReadValueVar;                  //sqlReadValueVar

	//const
	public static ISeq sqlReadValueSigs;                                             //sqlReadValueSigs

	//const
	public static AFn sqlReadValueProtocolMap;                                                 //sqlReadValueProtocolMap

	//const
	public static AFn sqlReadValueSigsMap;                                                 //sqlReadValueSigsMap

	//const
	public static Keyword readValueKeyword;                                             //readValueKeyword

	//const
	public static AFn readValueMethodMap;                                                 //readValueMethodMap

	//const
	public static AFn readValueSymbol;                                                 //readValueSymbol

	//const
	public static AFn readValueMethodEntry;                                                 //readValueMethodEntry

	//const
	public static AFn sqlReadValueSymbol;                                               //sqlReadValueSymbol

	//const
	public static Object booleanClass;                                     //booleanClass
	//const
	public static Object clobClass;                                   //clobClass
	//const
	public static Object timestampClass;                                        //timestampClass

	//var
	public static Var readValueVar;                  //readValueVar
	//const
	public static AFn readValueMeta;                                           //readValueMeta

	//const
	public static Object resultSummaryClass;                                           //resultSummaryClass
	//var
	public static Var resultSummaryVar;                   //resultSummaryVar

	//const
	public static ISeq resultSummarySigs;                                               //resultSummarySigs

	//const
	public static AFn resultSummaryProtocolMap;                                                  //resultSummaryProtocolMap

	//const
	public static AFn resultSummarySigsMap;                                                  //resultSummarySigsMap

	//const
	public static AFn resultSummaryMethodMap;                                                 //resultSummaryMethodMap

	//const
	public static AFn resultSummarySymbol;                                                 //resultSummarySymbol

	//const
	public static AFn resultSummaryMethodEntry;                                                 //resultSummaryMethodEntry

	//const
	public static AFn resultSummaryProtocolSymbol;                                                      //resultSummaryProtocolSymbol

	//var
	public static Var resultSummaryFnVar;                     //resultSummaryFnVar
	//const
	public static AFn resultSummaryFnMeta;                                             //resultSummaryFnMeta

	//const
	public static Object statementResultClass;                                              //statementResultClass
	//var
	public static Var statementResultVar;                      //statementResultVar

	//const
	public static ISeq statementResultSigs;                                                  //statementResultSigs

	//const
	public static AFn statementResultProtocolMap;                                                       //statementResultProtocolMap

	//const
	public static AFn statementResultSigsMap;                                                       //statementResultSigsMap

	//const
	public static Keyword processResultKeyword;                                                //processResultKeyword

	//const
	public static AFn processResultMethodMap;                                                      //processResultMethodMap

	//const
	public static AFn processResultSymbol;                                                      //processResultSymbol

	//const
	public static AFn processResultMethodEntry;                                                      //processResultMethodEntry

	//const
	public static AFn statementResultProtocolSymbol;                                                           //statementResultProtocolSymbol

	//var
	public static Var processResultVar;                    //processResultVar
	//const
	public static AFn processResultMeta;                                            //processResultMeta

	//var
	public static Var readResultObjVar;                    //readResultObjVar
	//const
	public static AFn readResultObjMeta;                                            //readResultObjMeta

	//var
	public static Var produceRowResultVar;                            //produceRowResultVar
	//const
	public static AFn produceRowResultMeta;                                                   //produceRowResultMeta

	//const
	public static Object resultSetClass;                                      //resultSetClass
	//const
	public static Object integerClass;                                     //integerClass

	//var
	public static Var warningsVar;                 //warningsVar
	//const
	public static AFn warningsMeta;                                          //warningsMeta

	//var
	public static Var getMoreResultsVar;                             //getMoreResultsVar
	//const
	public static AFn getMoreResultsMeta;                                                  //getMoreResultsMeta

	//var
	public static Var processResultSetVar;                             //processResultSetVar
	//const
	public static AFn processResultSetMeta;                                                  //processResultSetMeta

	//var
	public static Var mapifyResultSetVar;                            //mapifyResultSetVar
	//const
	public static AFn mapifyResultSetMeta;                                                  //mapifyResultSetMeta

	//var
	public static Var setStatementParamsVar;                              //setStatementParamsVar
	//const
	public static AFn setStatementParamsMeta;                                                 //setStatementParamsMeta

	//var
	public static Var executeStatementVar;                              //executeStatementVar
	//const
	public static AFn executeStatementMeta;                                                 //executeStatementMeta

	//const
	public static Object statementClass;                                      //statementClass

	//var
	public static Var executableVar;                 //executableVar
	//const
	public static Keyword executeKeyword;                                          //executeKeyword

	//var
	public static Var interpolatedSqlFnsVar;                                                    //interpolatedSqlFnsVar
	//const
	public static AFn interpolatedSqlFnsMeta;                                                           //interpolatedSqlFnsMeta
	//var
	public static Var sqlVar;                 //sqlVar
	//const
	public static AFn sqlMeta;                                          //sqlMeta

	//var
	public static Var interpolatedSqlVar;                                   //interpolatedSqlVar
	//const
	public static AFn interpolatedSqlMeta;                                                  //interpolatedSqlMeta
	//var
	public static Var prepareSqlVar;                                   //prepareSqlVar
	//const
	public static AFn prepareSqlMeta;                                                  //prepareSqlMeta

	//const
	public static Object connectionSourceClass;                                           //connectionSourceClass
	//var
	public static Var connectionSourceVar;                  //connectionSourceVar

	//const
	public static ISeq connectionSourceSigs;                                             //connectionSourceSigs

	//const
	public static AFn connectionSourceProtocolMap;                                                 //connectionSourceProtocolMap

	//const
	public static AFn connectionSourceSigsMap;                                                 //connectionSourceSigsMap

	//const
	public static AFn connectMethodMap;                                                 //connectMethodMap

	//const
	public static AFn connectSymbol;                                                 //connectSymbol

	//const
	public static AFn connectMethodEntry;                                                 //connectMethodEntry

	//const
	public static AFn connectionSourceProtocolSymbol;                                               //connectionSourceProtocolSymbol

	//const
	public static Object evictableConnectionSourceClass;                                                     //evictableConnectionSourceClass
	//var
	public static Var evictableConnectionSourceVar;                            //evictableConnectionSourceVar

	//const
	public static ISeq evictableConnectionSourceSigs;                                                        //evictableConnectionSourceSigs

	//const
	public static AFn evictableConnectionSourceProtocolMap;                                                                 //evictableConnectionSourceProtocolMap

	//const
	public static AFn evictableConnectionSourceSigsMap;                                                                 //evictableConnectionSourceSigsMap

	//const
	public static AFn evictConnectionMethodMap;                                                                 //evictConnectionMethodMap

	//const
	public static AFn evictConnectionSymbol;                                                                 //evictConnectionSymbol

	//const
	public static AFn evictConnectionMethodEntry;                                                                 //evictConnectionMethodEntry

	//const
	public static AFn evictableConnectionSourceProtocolSymbol;                                                               //evictableConnectionSourceProtocolSymbol

	//var
	public static Var connectVar;                      //connectVar
	//const
	public static AFn connectMeta;                                               //connectMeta

	//var
	public static Var evictConnectionVar;                                     //evictConnectionVar
	//const
	public static AFn evictConnectionMeta;                                                    //evictConnectionMeta

	//var
	public static Var connectionSourceFnVar;                                 //connectionSourceFnVar
	//const
	public static AFn connectionSourceFnMeta;                                                          //connectionSourceFnMeta
	//var
	public static Var executeStarVar;                        //executeStarVar
	//const
	public static AFn executeStarMeta;                                               //executeStarMeta

	//var
	public static Var executeVar;                  //executeVar
	//const
	public static AFn executeMeta;                                           //executeMeta

	//var
	public static Var withAutocommitVar;                                           //withAutocommitVar
	//const
	public static AFn withAutocommitMeta;                                                                    //withAutocommitMeta
	//var
	public static Var withRollbackVar;                  //withRollbackVar
	//const
	public static AFn withRollbackMeta;                                            //withRollbackMeta
	//var
	public static Var isolationLevelsVar;                       //isolationLevelsVar
	//const
	public static AFn isolationLevelsMeta;                                              //isolationLevelsMeta
	//const
	public static Keyword noneKeyword;                                     //noneKeyword

	//const
	public static Keyword readUncommittedKeyword;                                                //readUncommittedKeyword

	//const
	public static Keyword readCommittedKeyword;                                              //readCommittedKeyword

	//const
	public static Keyword repeatableReadKeyword;                                               //repeatableReadKeyword

	//const
	public static Keyword serializableKeyword;                                           //serializableKeyword

	//var
	public static Var withTransactionVar;                                     //withTransactionVar
	//const
	public static AFn withTransactionMeta;                                                    //withTransactionMeta
	//var
	public static Var datasourceConfigDefaultsVar;                                           //datasourceConfigDefaultsVar
	//const
	public static AFn datasourceConfigDefaultsMeta;                                                           //datasourceConfigDefaultsMeta
	//const
	public static AFn datasourceConfigDefaults;                                            //datasourceConfigDefaults

	//var
	public static Var createPooledDatasourceVar;                                       //createPooledDatasourceVar
	//const
	public static AFn createPooledDatasourceMeta;                                                      //createPooledDatasourceMeta

	/**
	 * Fills the first batch of fields: the in-ns var, the namespace symbol and its doc map, the
	 * logger, do-nothing and constantly-empty-vec vars, and the constants load needs to build
	 * SQLWriteValue, SQLReadValue, ResultSummary and most of StatementResult. Each value is
	 * created once here and read later by load.
	 */
	static public void __init0()
		{
		// load calls in-ns through the var's raw root, so the call ignores any thread binding of
		// clojure.core/in-ns.
		inNsVar = ((Var)(RT.var("clojure.core", "in-ns")));
		
		// The symbol carries the same :doc map as nsMeta. load passes it to in-ns and also casts
		// it back to Symbol for Namespace.find, so it must stay a Symbol even though the field is
		// typed AFn.
		nsSymbol = (AFn)(((IObj) (Symbol.intern(null, "quavalor.libclj.io.jdbc"))).withMeta((IPersistentMap) RT.map(RT.keyword(null, "doc"), "A library for working with JDBC data sources.")));
		// Keywords are interned, so this is the very :doc key used inside nsMeta and the protocol
		// metadata. load passes it to alter-meta! with assoc and nil, which leaves each protocol
		// var with a :doc key whose value is nil.
		docKeyword = ((Keyword)(RT.keyword(null, "doc")));
		// resetMeta in load makes this map the entire metadata of the namespace, replacing rather
		// than merging whatever the namespace held before.
		nsMeta = (AFn)(RT.map(RT.keyword(null, "doc"), "A library for working with JDBC data sources."));
		clojureCoreSymbol = (AFn)(Symbol.intern(null, "clojure.core"));
		// RT.var finds or creates the namespace before interning, so quavalor.libclj.io.jdbc
		// already exists at this point and in-ns later finds it instead of creating it.
		loggerVar = ((Var)(RT.var("quavalor.libclj.io.jdbc", "logger")));
		loggerMeta = (AFn)(RT.map(RT.keyword(null, "line"), 21, RT.keyword(null, "column"), 1, RT.keyword(null, "file"), "quavalor/libclj/io/jdbc.clj"));
		// load calls the raw root of io.pedestal.log/logger with the namespace name as a string.
		// Interning the var here does not bind it, so that var must hold a function by the time
		// load reaches the logger def, or the call throws on an unbound root.
		pedestalLoggerVar = ((Var)(RT.var("io.pedestal.log", "logger")));
		doNothingVar = ((Var)(RT.var("quavalor.libclj.io.jdbc", "do-nothing")));
		// :arglists holds one empty vector, recording a single zero-argument arity for do-nothing.
		doNothingMeta = (AFn)(RT.map(RT.keyword(null, "arglists"), PersistentList.create(Arrays.asList(new Object[] { Tuple.create() })), RT.keyword(null, "line"), 37, RT.keyword(null, "column"), 1, RT.keyword(null, "file"), "quavalor/libclj/io/jdbc.clj"));
		constantlyEmptyVecVar = ((Var)(RT.var("quavalor.libclj.io.jdbc", "constantly-empty-vec")));
		// This map carries only :line, :column and :file, with no :arglists or :doc, since the
		// var's value comes from a call to constantly in load.
		constantlyEmptyVecMeta = (AFn)(RT.map(RT.keyword(null, "line"), 38, RT.keyword(null, "column"), 1, RT.keyword(null, "file"), "quavalor/libclj/io/jdbc.clj"));
		// constantly is called once in load with PersistentVector.EMPTY, so every call of
		// constantly-empty-vec, whatever arguments it gets, returns that same empty vector
		// instance.
		constantlyVar = ((Var)(RT.var("clojure.core", "constantly")));
		// RT.classForName throws if quavalor.libclj.io.jdbc.SQLWriteValue cannot be loaded. The same
		// holds for the other protocol interfaces looked up below. These interface classes must
		// therefore be loadable before load() defines anything.
		sqlWriteValueClass = (RT.classForName("quavalor.libclj.io.jdbc.SQLWriteValue"));
		// Used once per protocol in load, before the protocol map is merged, to set the protocol
		// var's :doc to nil.
		alterMetaVar = ((Var)(RT.var("clojure.core", "alter-meta!")));
		// Holds the SQLWriteValue protocol map. load merges keys into its root and afterwards
		// passes the root map, not the var, to -reset-methods and to extend.
		sqlWriteValueVar = ((Var)(RT.var("quavalor.libclj.io.jdbc", "SQLWriteValue")));
		
		assocVar = ((Var)(RT.var("clojure.core", "assoc")));
		// load invokes this Var object directly rather than its raw root, so the call derefs the
		// var and would honour a thread binding if one existed. It receives the protocol var and
		// the signature list built next.
		assertSameProtocolVar = ((Var)(RT.var("clojure.core", "assert-same-protocol")));
		// A one-element list holding the -write-value symbol with :doc and :arglists ([value])
		// metadata; it is the signature list handed to assert-same-protocol in load.
		sqlWriteValueSigs = (ISeq)(PersistentList.create(Arrays.asList(new Object[] { ((IObj)(Symbol.intern(null, "-write-value"))).withMeta((IPersistentMap) RT.map(RT.keyword(null, "doc"), "Convert a Clojure value into a SQL value.", RT.keyword(null, "arglists"), PersistentList.create(Arrays.asList(new Object[] { Tuple.create(Symbol.intern(null, "value")) })))) })));
		// load calls alter-var-root with merge, so each protocol var's new root is its old root
		// merged with the assembled map; keys already in the root that the map does not set are
		// kept.
		alterVarRootVar = ((Var)(RT.var("clojure.core", "alter-var-root")));
		mergeVar = ((Var)(RT.var("clojure.core", "merge")));
		// :on names the interface by its qualified symbol and :on-interface holds the Class
		// itself. load assocs :sigs, :var, :method-map and :method-builders onto this map before
		// merging it into the var root.
		sqlWriteValueProtocolMap = (AFn)(RT.map(RT.keyword(null, "on"), Symbol.intern(null, "quavalor.libclj.io.jdbc.SQLWriteValue"), RT.keyword(null, "on-interface"), RT.classForName("quavalor.libclj.io.jdbc.SQLWriteValue")));
		sigsKeyword = ((Keyword)(RT.keyword(null, "sigs")));
		
		// Maps :-write-value to the method description, :tag nil, :name as the symbol with
		// metadata, :arglists ([value]) and :doc, and becomes the protocol's :sigs entry.
		sqlWriteValueSigsMap = (AFn)(RT.map(RT.keyword(null, "-write-value"), RT.map(RT.keyword(null, "tag"), null, RT.keyword(null, "name"), ((IObj) (Symbol.intern(null, "-write-value"))).withMeta((IPersistentMap) RT.map(RT.keyword(null, "doc"), "Convert a Clojure value into a SQL value.", RT.keyword(null, "arglists"), PersistentList.create(Arrays.asList(new Object[] { Tuple.create(Symbol.intern(null, "value")) })))), RT.keyword(null, "arglists"), PersistentList.create(Arrays.asList(new Object[] { Tuple.create(Symbol.intern(null, "value")) })), RT.keyword(null, "doc"), "Convert a Clojure value into a SQL value.")));
		// :var stores the protocol var inside its own map. extend receives only the map, and reads
		// this entry to know which var to update with the new implementation.
		varKeyword = ((Keyword)(RT.keyword(null, "var")));
		methodMapKeyword = ((Keyword)(RT.keyword(null, "method-map")));
		writeValueKeyword = ((Keyword)(RT.keyword(null, "-write-value")));
		
		// Becomes :method-map. With one method it is the identity map {:-write-value
		// :-write-value}, so the implementation maps given to extend use the same :-write-value
		// keyword as the method name.
		writeValueMethodMap = (AFn)(RT.map(RT.keyword(null, "-write-value"), RT.keyword(null, "-write-value")));
		// :method-builders maps each interned method var to a builder function; -reset-methods
		// calls each builder and binds that method var's root to the result.
		methodBuildersKeyword = ((Keyword)(RT.keyword(null, "method-builders")));
		// intern is called with the current namespace and a symbol whose metadata is already set;
		// intern copies that metadata onto the var, so the -write-value var ends up carrying :doc,
		// :arglists, :name, :tag and :protocol. The var it returns becomes the key under
		// :method-builders.
		internVar = ((Var)(RT.var("clojure.core", "intern")));
		
		// *ns* is dynamic, so .get() returns this thread's binding. In load this is read only
		// after in-ns, so protocol method vars such as -write-value are interned into
		// quavalor.libclj.io.jdbc.
		nsVar = (Var)(RT.var("clojure.core", "*ns*"));
		
		
		// with-meta replaces the method symbol's metadata with the method entry merged with
		// {:protocol <protocol var>}, which is how each method var records the protocol it belongs
		// to.
		withMetaVar = ((Var)(RT.var("clojure.core", "with-meta")));
		// The -write-value symbol with :doc and :arglists. Its metadata is replaced in load by the
		// merged entry before the symbol is interned.
		writeValueSymbol = (AFn)(((IObj) (Symbol.intern(null, "-write-value"))).withMeta((IPersistentMap) RT.map(RT.keyword(null, "doc"), "Convert a Clojure value into a SQL value.", RT.keyword(null, "arglists"), PersistentList.create(Arrays.asList(new Object[] { Tuple.create(Symbol.intern(null, "value")) })))));
		// The same description as inside the :sigs map. Merged in load with {:protocol
		// SQLWriteValue var}, it becomes the full metadata of the -write-value var.
		writeValueMethodEntry = (AFn)(RT.map(RT.keyword(null, "tag"), null, RT.keyword(null, "name"), ((IObj) (Symbol.intern(null, "-write-value"))).withMeta((IPersistentMap) RT.map(RT.keyword(null, "doc"), "Convert a Clojure value into a SQL value.", RT.keyword(null, "arglists"), PersistentList.create(Arrays.asList(new Object[] { Tuple.create(Symbol.intern(null, "value")) })))), RT.keyword(null, "arglists"), PersistentList.create(Arrays.asList(new Object[] { Tuple.create(Symbol.intern(null, "value")) })), RT.keyword(null, "doc"), "Convert a Clojure value into a SQL value."));
		protocolKeyword = ((Keyword)(RT.keyword(null, "protocol")));
		
		// load calls it with each protocol's root right after the merge. It walks :method-builders
		// and rebinds every method var, so a method such as -write-value is a dispatching function
		// before any extend call is made.
		resetMethodsVar = (Var)(RT.var("clojure.core", "-reset-methods"));
		
		sqlWriteValueSymbol = (AFn)(Symbol.intern(null, "SQLWriteValue"));
		// extend takes a Class or nil, then the protocol map, then a map from method keyword to
		// function. Each call records the implementation in the protocol var through :var and
		// resets the method caches, so later calls of the method dispatch on the argument's class.
		extendVar = (Var)(RT.var("clojure.core", "extend"));
		// Date, Instant and Object get SQLWriteValue implementations in load. Dispatch prefers the
		// most specific class and tries Object last, so a java.sql.Timestamp, a subclass of Date,
		// takes the Date implementation for writing, while a String or Long falls through to the
		// Object one.
		dateClass = (RT.classForName("java.util.Date"));
		instantClass = (RT.classForName("java.time.Instant"));
		objectClass = (RT.classForName("java.lang.Object"));
		writeValueVar = ((Var)(RT.var("quavalor.libclj.io.jdbc", "write-value")));
		writeValueMeta = (AFn)(RT.map(RT.keyword(null, "arglists"), PersistentList.create(Arrays.asList(new Object[] { Tuple.create(Symbol.intern(null, "value")) })), RT.keyword(null, "doc"), "Given a Java/Clojure value, return a valid SQL value type that can be\n  used by JDBC. There are no pre/post conditions that confirm validity\n  -- this is determined by the constraints within the Database/column\n  itself.  See also: SQLWriteValue protocol.", RT.keyword(null, "line"), 66, RT.keyword(null, "column"), 1, RT.keyword(null, "file"), "quavalor/libclj/io/jdbc.clj"));
		// The second protocol interface; load builds SQLReadValue with the same steps used for
		// SQLWriteValue: clear :doc, assert signatures, merge the map, reset methods, then extend.
		sqlReadValueClass = (RT.classForName("quavalor.libclj.io.jdbc.SQLReadValue"));
		sqlReadValueVar = ((Var)(RT.var("quavalor.libclj.io.jdbc", "SQLReadValue")));
		// -read-value takes three arguments, [value metadata index], so every implementation
		// passed to extend for SQLReadValue must accept the value, the result-set metadata and a
		// column index.
		sqlReadValueSigs = (ISeq)(PersistentList.create(Arrays.asList(new Object[] { ((IObj)(Symbol.intern(null, "-read-value"))).withMeta((IPersistentMap) RT.map(RT.keyword(null, "doc"), "Convert a SQL value into a Clojure value.", RT.keyword(null, "arglists"), PersistentList.create(Arrays.asList(new Object[] { Tuple.create(Symbol.intern(null, "value"), Symbol.intern(null, "metadata"), Symbol.intern(null, "index")) })))) })));
		sqlReadValueProtocolMap = (AFn)(RT.map(RT.keyword(null, "on"), Symbol.intern(null, "quavalor.libclj.io.jdbc.SQLReadValue"), RT.keyword(null, "on-interface"), RT.classForName("quavalor.libclj.io.jdbc.SQLReadValue")));
		
		sqlReadValueSigsMap = (AFn)(RT.map(RT.keyword(null, "-read-value"), RT.map(RT.keyword(null, "tag"), null, RT.keyword(null, "name"), ((IObj) (Symbol.intern(null, "-read-value"))).withMeta((IPersistentMap) RT.map(RT.keyword(null, "doc"), "Convert a SQL value into a Clojure value.", RT.keyword(null, "arglists"), PersistentList.create(Arrays.asList(new Object[] { Tuple.create(Symbol.intern(null, "value"), Symbol.intern(null, "metadata"), Symbol.intern(null, "index")) })))), RT.keyword(null, "arglists"), PersistentList.create(Arrays.asList(new Object[] { Tuple.create(Symbol.intern(null, "value"), Symbol.intern(null, "metadata"), Symbol.intern(null, "index")) })), RT.keyword(null, "doc"), "Convert a SQL value into a Clojure value.")));
		readValueKeyword = ((Keyword)(RT.keyword(null, "-read-value")));
		
		// Identity method map {:-read-value :-read-value}, the same shape as the one for
		// -write-value.
		readValueMethodMap = (AFn)(RT.map(RT.keyword(null, "-read-value"), RT.keyword(null, "-read-value")));
		readValueSymbol = (AFn)(((IObj) (Symbol.intern(null, "-read-value"))).withMeta((IPersistentMap) RT.map(RT.keyword(null, "doc"), "Convert a SQL value into a Clojure value.", RT.keyword(null, "arglists"), PersistentList.create(Arrays.asList(new Object[] { Tuple.create(Symbol.intern(null, "value"), Symbol.intern(null, "metadata"), Symbol.intern(null, "index")) })))));
		readValueMethodEntry = (AFn)(RT.map(RT.keyword(null, "tag"), null, RT.keyword(null, "name"), ((IObj) (Symbol.intern(null, "-read-value"))).withMeta((IPersistentMap) RT.map(RT.keyword(null, "doc"), "Convert a SQL value into a Clojure value.", RT.keyword(null, "arglists"), PersistentList.create(Arrays.asList(new Object[] { Tuple.create(Symbol.intern(null, "value"), Symbol.intern(null, "metadata"), Symbol.intern(null, "index")) })))), RT.keyword(null, "arglists"), PersistentList.create(Arrays.asList(new Object[] { Tuple.create(Symbol.intern(null, "value"), Symbol.intern(null, "metadata"), Symbol.intern(null, "index")) })), RT.keyword(null, "doc"), "Convert a SQL value into a Clojure value."));
		sqlReadValueSymbol = (AFn)(Symbol.intern(null, "SQLReadValue"));
		// SQLReadValue is extended in load to Boolean, Clob, Timestamp, Object and nil. A
		// Timestamp takes its own entry, a type with no entry of its own or of a superclass falls
		// back to the Object entry, and a nil value uses the entry registered for nil.
		booleanClass = (RT.classForName("java.lang.Boolean"));
		clobClass = (RT.classForName("java.sql.Clob"));
		timestampClass = (RT.classForName("java.sql.Timestamp"));
		readValueVar = ((Var)(RT.var("quavalor.libclj.io.jdbc", "read-value")));
		readValueMeta = (AFn)(RT.map(RT.keyword(null, "arglists"), PersistentList.create(Arrays.asList(new Object[] { Tuple.create(Symbol.intern(null, "value"), Symbol.intern(null, "metadata"), Symbol.intern(null, "index")) })), RT.keyword(null, "doc"), "Given a SQL value type,\n  return an ideal Java/Clojure value.\n  See also: ReadSQLValue protocol.", RT.keyword(null, "line"), 106, RT.keyword(null, "column"), 1, RT.keyword(null, "file"), "quavalor/libclj/io/jdbc.clj"));
		// ResultSummary has a single method, -result-summary, taking only [this].
		resultSummaryClass = (RT.classForName("quavalor.libclj.io.jdbc.ResultSummary"));
		resultSummaryVar = ((Var)(RT.var("quavalor.libclj.io.jdbc", "ResultSummary")));
		
		resultSummarySigs = (ISeq)(PersistentList.create(Arrays.asList(new Object[] { ((IObj)(Symbol.intern(null, "-result-summary"))).withMeta((IPersistentMap) RT.map(RT.keyword(null, "doc"), "Returns data summarizing the result", RT.keyword(null, "arglists"), PersistentList.create(Arrays.asList(new Object[] { Tuple.create(Symbol.intern(null, "this")) })))) })));
		resultSummaryProtocolMap = (AFn)(RT.map(RT.keyword(null, "on"), Symbol.intern(null, "quavalor.libclj.io.jdbc.ResultSummary"), RT.keyword(null, "on-interface"), RT.classForName("quavalor.libclj.io.jdbc.ResultSummary")));
		
		resultSummarySigsMap = (AFn)(RT.map(RT.keyword(null, "-result-summary"), RT.map(RT.keyword(null, "tag"), null, RT.keyword(null, "name"), ((IObj) (Symbol.intern(null, "-result-summary"))).withMeta((IPersistentMap) RT.map(RT.keyword(null, "doc"), "Returns data summarizing the result", RT.keyword(null, "arglists"), PersistentList.create(Arrays.asList(new Object[] { Tuple.create(Symbol.intern(null, "this")) })))), RT.keyword(null, "arglists"), PersistentList.create(Arrays.asList(new Object[] { Tuple.create(Symbol.intern(null, "this")) })), RT.keyword(null, "doc"), "Returns data summarizing the result")));
		resultSummaryMethodMap = (AFn)(RT.map(RT.keyword(null, "-result-summary"), RT.keyword(null, "-result-summary")));
		resultSummarySymbol = (AFn)(((IObj) (Symbol.intern(null, "-result-summary"))).withMeta((IPersistentMap) RT.map(RT.keyword(null, "doc"), "Returns data summarizing the result", RT.keyword(null, "arglists"), PersistentList.create(Arrays.asList(new Object[] { Tuple.create(Symbol.intern(null, "this")) })))));
		resultSummaryMethodEntry = (AFn)(RT.map(RT.keyword(null, "tag"), null, RT.keyword(null, "name"), ((IObj) (Symbol.intern(null, "-result-summary"))).withMeta((IPersistentMap) RT.map(RT.keyword(null, "doc"), "Returns data summarizing the result", RT.keyword(null, "arglists"), PersistentList.create(Arrays.asList(new Object[] { Tuple.create(Symbol.intern(null, "this")) })))), RT.keyword(null, "arglists"), PersistentList.create(Arrays.asList(new Object[] { Tuple.create(Symbol.intern(null, "this")) })), RT.keyword(null, "doc"), "Returns data summarizing the result"));
		resultSummaryProtocolSymbol = (AFn)(Symbol.intern(null, "ResultSummary"));
		resultSummaryFnVar = ((Var)(RT.var("quavalor.libclj.io.jdbc", "result-summary")));
		// The arglist vector carries :post [(:type %)], so the recorded contract of result-summary
		// is a return value whose :type entry is truthy.
		resultSummaryFnMeta = (AFn)(RT.map(RT.keyword(null, "arglists"), PersistentList.create(Arrays.asList(new Object[] { ((IObj)(Tuple.create(Symbol.intern(null, "summarizable")))).withMeta((IPersistentMap) RT.map(RT.keyword(null, "post"), Tuple.create(((IObj)(PersistentList.create(Arrays.asList(new Object[] { RT.keyword(null, "type"), Symbol.intern(null, "%") })))).withMeta((IPersistentMap) RT.map(RT.keyword(null, "line"), Integer.valueOf(131), RT.keyword(null, "column"), Integer.valueOf(11)))))) })), RT.keyword(null, "line"), 129, RT.keyword(null, "column"), 1, RT.keyword(null, "file"), "quavalor/libclj/io/jdbc.clj"));
		// StatementResult has one method, -process-result [result on-complete]. load extends it to
		// ResultSet and Integer only after process-result, read-result-obj and produce-row-result!
		// are bound.
		statementResultClass = (RT.classForName("quavalor.libclj.io.jdbc.StatementResult"));
		statementResultVar = ((Var)(RT.var("quavalor.libclj.io.jdbc", "StatementResult")));
		
		// The method doc sets the contract for implementations: on-complete is meant to be a
		// function of no arguments invoked when result processing has completed, and each
		// implementation chooses how to treat it and must cope with any value passed.
		statementResultSigs = (ISeq)(PersistentList.create(Arrays.asList(new Object[] { ((IObj)(Symbol.intern(null, "-process-result"))).withMeta((IPersistentMap) RT.map(RT.keyword(null, "doc"), "Translate the result of a statement into its final form.\n     It is intended that `on-complete` is a 0-arity function which is invoked when processing results has completed.\n     Protocol extensions are free to treat `on-complete` however they like, and must defend against rogue input.", RT.keyword(null, "arglists"), PersistentList.create(Arrays.asList(new Object[] { Tuple.create(Symbol.intern(null, "result"), Symbol.intern(null, "on-complete")) })))) })));
		statementResultProtocolMap = (AFn)(RT.map(RT.keyword(null, "on"), Symbol.intern(null, "quavalor.libclj.io.jdbc.StatementResult"), RT.keyword(null, "on-interface"), RT.classForName("quavalor.libclj.io.jdbc.StatementResult")));
		
		statementResultSigsMap = (AFn)(RT.map(RT.keyword(null, "-process-result"), RT.map(RT.keyword(null, "tag"), null, RT.keyword(null, "name"), ((IObj) (Symbol.intern(null, "-process-result"))).withMeta((IPersistentMap) RT.map(RT.keyword(null, "doc"), "Translate the result of a statement into its final form.\n     It is intended that `on-complete` is a 0-arity function which is invoked when processing results has completed.\n     Protocol extensions are free to treat `on-complete` however they like, and must defend against rogue input.", RT.keyword(null, "arglists"), PersistentList.create(Arrays.asList(new Object[] { Tuple.create(Symbol.intern(null, "result"), Symbol.intern(null, "on-complete")) })))), RT.keyword(null, "arglists"), PersistentList.create(Arrays.asList(new Object[] { Tuple.create(Symbol.intern(null, "result"), Symbol.intern(null, "on-complete")) })), RT.keyword(null, "doc"), "Translate the result of a statement into its final form.\n     It is intended that `on-complete` is a 0-arity function which is invoked when processing results has completed.\n     Protocol extensions are free to treat `on-complete` however they like, and must defend against rogue input.")));
		processResultKeyword = ((Keyword)(RT.keyword(null, "-process-result")));
		
		processResultMethodMap = (AFn)(RT.map(RT.keyword(null, "-process-result"), RT.keyword(null, "-process-result")));
		processResultSymbol = (AFn)(((IObj) (Symbol.intern(null, "-process-result"))).withMeta((IPersistentMap) RT.map(RT.keyword(null, "doc"), "Translate the result of a statement into its final form.\n     It is intended that `on-complete` is a 0-arity function which is invoked when processing results has completed.\n     Protocol extensions are free to treat `on-complete` however they like, and must defend against rogue input.", RT.keyword(null, "arglists"), PersistentList.create(Arrays.asList(new Object[] { Tuple.create(Symbol.intern(null, "result"), Symbol.intern(null, "on-complete")) })))));
		processResultMethodEntry = (AFn)(RT.map(RT.keyword(null, "tag"), null, RT.keyword(null, "name"), ((IObj) (Symbol.intern(null, "-process-result"))).withMeta((IPersistentMap) RT.map(RT.keyword(null, "doc"), "Translate the result of a statement into its final form.\n     It is intended that `on-complete` is a 0-arity function which is invoked when processing results has completed.\n     Protocol extensions are free to treat `on-complete` however they like, and must defend against rogue input.", RT.keyword(null, "arglists"), PersistentList.create(Arrays.asList(new Object[] { Tuple.create(Symbol.intern(null, "result"), Symbol.intern(null, "on-complete")) })))), RT.keyword(null, "arglists"), PersistentList.create(Arrays.asList(new Object[] { Tuple.create(Symbol.intern(null, "result"), Symbol.intern(null, "on-complete")) })), RT.keyword(null, "doc"), "Translate the result of a statement into its final form.\n     It is intended that `on-complete` is a 0-arity function which is invoked when processing results has completed.\n     Protocol extensions are free to treat `on-complete` however they like, and must defend against rogue input."));

	} 


	/**
	 * Fills the second batch: the rest of StatementResult, metadata for the result-set and
	 * statement helpers, the SQL template functions, both connection protocols and the vars up to
	 * execute. It reads no field set by __init0.
	 */
	static public void __init1()
		{
		statementResultProtocolSymbol = (AFn)(Symbol.intern(null, "StatementResult"));
		processResultVar = ((Var)(RT.var("quavalor.libclj.io.jdbc", "process-result")));
		// process-result takes the same [result on-complete] pair as -process-result.
		processResultMeta = (AFn)(RT.map(RT.keyword(null, "arglists"), PersistentList.create(Arrays.asList(new Object[] { Tuple.create(Symbol.intern(null, "result"), Symbol.intern(null, "on-complete")) })), RT.keyword(null, "doc"), "Wrapper function for `StatementResult.-process-result.", RT.keyword(null, "line"), 141, RT.keyword(null, "column"), 1, RT.keyword(null, "file"), "quavalor/libclj/io/jdbc.clj"));
		readResultObjVar = ((Var)(RT.var("quavalor.libclj.io.jdbc", "read-result-obj")));
		// Records three arities for read-result-obj: [res-set column-idx], [res-set metadata
		// column-idx] and [res-set metadata column-idx convert-obj], hinted as ResultSet,
		// ResultSetMetaData and Integer. Its doc says the two-argument form fetches metadata on
		// every call, so a loop over columns should pass the metadata in once.
		readResultObjMeta = (AFn)(RT.map(RT.keyword(null, "arglists"), PersistentList.create(Arrays.asList(new Object[] { Tuple.create(((IObj)(Symbol.intern(null, "res-set"))).withMeta((IPersistentMap) RT.map(RT.keyword(null, "tag"), Symbol.intern(null, "java.sql.ResultSet"))), ((IObj)(Symbol.intern(null, "column-idx"))).withMeta((IPersistentMap) RT.map(RT.keyword(null, "tag"), Symbol.intern(null, "Integer")))), Tuple.create(((IObj)(Symbol.intern(null, "res-set"))).withMeta((IPersistentMap) RT.map(RT.keyword(null, "tag"), Symbol.intern(null, "java.sql.ResultSet"))), ((IObj)(Symbol.intern(null, "metadata"))).withMeta((IPersistentMap) RT.map(RT.keyword(null, "tag"), Symbol.intern(null, "java.sql.ResultSetMetaData"))), ((IObj)(Symbol.intern(null, "column-idx"))).withMeta((IPersistentMap) RT.map(RT.keyword(null, "tag"), Symbol.intern(null, "Integer")))), Tuple.create(((IObj)(Symbol.intern(null, "res-set"))).withMeta((IPersistentMap) RT.map(RT.keyword(null, "tag"), Symbol.intern(null, "java.sql.ResultSet"))), ((IObj)(Symbol.intern(null, "metadata"))).withMeta((IPersistentMap) RT.map(RT.keyword(null, "tag"), Symbol.intern(null, "java.sql.ResultSetMetaData"))), ((IObj)(Symbol.intern(null, "column-idx"))).withMeta((IPersistentMap) RT.map(RT.keyword(null, "tag"), Symbol.intern(null, "Integer"))), Symbol.intern(null, "convert-obj")) })), RT.keyword(null, "doc"), "Given a result set and a column index\n  (and optionally the result set metadata and a 'conversion object')\n  return the value in the designated column for the current row.\n\n  Value types are resolved via the `read-value` protocol.\n\n  If a 'conversion object' is passed in:\n   - if it's a map, value resolution is done via the dispatch map (See: .getObject on ResultSet)\n   - If it's a Class, value resolution attempts to coerce to that Class (See: .getObject on ResultSet)\n   - Otherwise, use the `read-value` protocol.\n\n  If the result set metadata isn't passed in, it's resolved via `.getMetadata` per call to this function.\n  In tight loops, you should be passing in the metadata to avoid needlessly calling the method.", RT.keyword(null, "line"), 150, RT.keyword(null, "column"), 1, RT.keyword(null, "file"), "quavalor/libclj/io/jdbc.clj"));
		produceRowResultVar = ((Var)(RT.var("quavalor.libclj.io.jdbc", "produce-row-result!")));
		// :private is true, and the arglist [res-set metadata column-count+] takes the metadata
		// together with the column count.
		produceRowResultMeta = (AFn)(RT.map(RT.keyword(null, "private"), Boolean.TRUE, RT.keyword(null, "arglists"), PersistentList.create(Arrays.asList(new Object[] { Tuple.create(((IObj)(Symbol.intern(null, "res-set"))).withMeta((IPersistentMap) RT.map(RT.keyword(null, "tag"), Symbol.intern(null, "java.sql.ResultSet"))), ((IObj)(Symbol.intern(null, "metadata"))).withMeta((IPersistentMap) RT.map(RT.keyword(null, "tag"), Symbol.intern(null, "java.sql.ResultSetMetaData"))), Symbol.intern(null, "column-count+")) })), RT.keyword(null, "line"), 179, RT.keyword(null, "column"), 1, RT.keyword(null, "file"), "quavalor/libclj/io/jdbc.clj"));
		// ResultSet and Integer are the two types StatementResult is extended to, matching
		// execute's doc, which says each result is either a row count or a ResultSet.
		resultSetClass = (RT.classForName("java.sql.ResultSet"));
		integerClass = (RT.classForName("java.lang.Integer"));
		warningsVar = ((Var)(RT.var("quavalor.libclj.io.jdbc", "warnings")));
		// warnings is private and takes [statement on-complete], with statement hinted as
		// Statement.
		warningsMeta = (AFn)(RT.map(RT.keyword(null, "private"), Boolean.TRUE, RT.keyword(null, "arglists"), PersistentList.create(Arrays.asList(new Object[] { Tuple.create(((IObj)(Symbol.intern(null, "statement"))).withMeta((IPersistentMap) RT.map(RT.keyword(null, "tag"), Symbol.intern(null, "Statement"))), Symbol.intern(null, "on-complete")) })), RT.keyword(null, "doc"), "Return a collection of warnings from `statement`.", RT.keyword(null, "line"), 229, RT.keyword(null, "column"), 1, RT.keyword(null, "file"), "quavalor/libclj/io/jdbc.clj"));
		getMoreResultsVar = ((Var)(RT.var("quavalor.libclj.io.jdbc", "get-more-results")));
		// Records two arities for get-more-results, [statement] and [statement current-flag], both
		// hinting statement as Statement.
		getMoreResultsMeta = (AFn)(RT.map(RT.keyword(null, "arglists"), PersistentList.create(Arrays.asList(new Object[] { Tuple.create(((IObj)(Symbol.intern(null, "statement"))).withMeta((IPersistentMap) RT.map(RT.keyword(null, "tag"), Symbol.intern(null, "Statement")))), Tuple.create(((IObj)(Symbol.intern(null, "statement"))).withMeta((IPersistentMap) RT.map(RT.keyword(null, "tag"), Symbol.intern(null, "Statement"))), Symbol.intern(null, "current-flag")) })), RT.keyword(null, "line"), 247, RT.keyword(null, "column"), 1, RT.keyword(null, "file"), "quavalor/libclj/io/jdbc.clj"));
		processResultSetVar = ((Var)(RT.var("quavalor.libclj.io.jdbc", "process-result-set")));
		// process-result-set takes [is-result-set? statement opts], with only statement hinted.
		processResultSetMeta = (AFn)(RT.map(RT.keyword(null, "arglists"), PersistentList.create(Arrays.asList(new Object[] { Tuple.create(Symbol.intern(null, "is-result-set?"), ((IObj)(Symbol.intern(null, "statement"))).withMeta((IPersistentMap) RT.map(RT.keyword(null, "tag"), Symbol.intern(null, "Statement"))), Symbol.intern(null, "opts")) })), RT.keyword(null, "line"), 253, RT.keyword(null, "column"), 1, RT.keyword(null, "file"), "quavalor/libclj/io/jdbc.clj"));
		mapifyResultSetVar = ((Var)(RT.var("quavalor.libclj.io.jdbc", "mapify-result-set")));
		// Per its doc, mapify-result-set returns a lazy seq of maps from column names to values,
		// so the ResultSet must stay open until that seq has been fully realized.
		mapifyResultSetMeta = (AFn)(RT.map(RT.keyword(null, "arglists"), PersistentList.create(Arrays.asList(new Object[] { Tuple.create(Symbol.intern(null, "result-set")) })), RT.keyword(null, "doc"), "Returns a single database result as a seq of maps from column names\n  to values.\n  This sequence is lazy so care must be taken when managing the lifecycle of the result-set", RT.keyword(null, "line"), 268, RT.keyword(null, "column"), 1, RT.keyword(null, "file"), "quavalor/libclj/io/jdbc.clj"));
		setStatementParamsVar = ((Var)(RT.var("quavalor.libclj.io.jdbc", "set-statement-params")));
		// Three arities, [statement query-params], [statement params-fn query-params] and
		// [statement params-fn opts query-params]; query-params is last in every form, and
		// statement is hinted as PreparedStatement. The doc leaves exception handling to the
		// caller.
		setStatementParamsMeta = (AFn)(RT.map(RT.keyword(null, "arglists"), PersistentList.create(Arrays.asList(new Object[] { Tuple.create(((IObj)(Symbol.intern(null, "statement"))).withMeta((IPersistentMap) RT.map(RT.keyword(null, "tag"), Symbol.intern(null, "PreparedStatement"))), Symbol.intern(null, "query-params")), Tuple.create(((IObj)(Symbol.intern(null, "statement"))).withMeta((IPersistentMap) RT.map(RT.keyword(null, "tag"), Symbol.intern(null, "PreparedStatement"))), Symbol.intern(null, "params-fn"), Symbol.intern(null, "query-params")), Tuple.create(((IObj)(Symbol.intern(null, "statement"))).withMeta((IPersistentMap) RT.map(RT.keyword(null, "tag"), Symbol.intern(null, "PreparedStatement"))), Symbol.intern(null, "params-fn"), Symbol.intern(null, "opts"), Symbol.intern(null, "query-params")) })), RT.keyword(null, "doc"), "TODO\n\n  Also mention that it's unsafe (no exception handling) - caller is expected to handle", RT.keyword(null, "line"), 280, RT.keyword(null, "column"), 1, RT.keyword(null, "file"), "quavalor/libclj/io/jdbc.clj"));
		executeStatementVar = ((Var)(RT.var("quavalor.libclj.io.jdbc", "execute-statement")));
		// execute-statement has only the full four-argument form, in the same order as the longest
		// set-statement-params arity.
		executeStatementMeta = (AFn)(RT.map(RT.keyword(null, "arglists"), PersistentList.create(Arrays.asList(new Object[] { Tuple.create(((IObj)(Symbol.intern(null, "statement"))).withMeta((IPersistentMap) RT.map(RT.keyword(null, "tag"), Symbol.intern(null, "PreparedStatement"))), Symbol.intern(null, "params-fn"), Symbol.intern(null, "opts"), Symbol.intern(null, "query-params")) })), RT.keyword(null, "doc"), "TODO\n\n  Also mention that it's unsafe (no exception handling) - caller is expected to handle", RT.keyword(null, "line"), 302, RT.keyword(null, "column"), 1, RT.keyword(null, "file"), "quavalor/libclj/io/jdbc.clj"));
		// load extends java.sql.Statement to Executable. PreparedStatement and CallableStatement
		// are subinterfaces of Statement, so that one entry also covers them.
		statementClass = (RT.classForName("java.sql.Statement"));
		// This var belongs to the quavalor.libclj.io namespace. load extends through its raw root,
		// so that namespace must be loaded before that point, or the root is unbound and extend
		// fails.
		executableVar = ((Var)(RT.var("quavalor.libclj.io", "Executable")));
		// The only key in the implementation map load passes when extending Statement to
		// Executable.
		executeKeyword = ((Keyword)(RT.keyword(null, "-execute")));
		interpolatedSqlFnsVar = ((Var)(RT.var("quavalor.libclj.io.jdbc", "interpolated-sql-fns")));
		// interpolated-sql-fns is private. Its doc traces its own example: with params {:x "foo"
		// :y "bar"}, the string "select id from ~{x} where p = ?{y} and q = '?{;z}'" yields the
		// template "select id from foo where p = ? and q = '?{z}'" and the params vector ["bar"].
		// ~{x} was substituted in place, ?{y} became ? with its value collected, and the semicolon
		// in ?{;z} escaped it and was dropped.
		interpolatedSqlFnsMeta = (AFn)(RT.map(RT.keyword(null, "private"), Boolean.TRUE, RT.keyword(null, "arglists"), PersistentList.create(Arrays.asList(new Object[] { Tuple.create(Symbol.intern(null, "s")) })), RT.keyword(null, "doc"), "Like #'prepare-sql except returning two functions, each expecting a params\n   object for an argument.\n\n   The :template-fn function returns the SQL query as a string with all ~{...}\n   placeholders replaced with values from the params object and with all ?{...}\n   placeholders replaced by question marks.\n\n   The :params-fn function returns a vector of values extracted from the params\n   object as specified by the ?{...} placeholders in the input string s.\n\n   Note that ~{...} and ?{...} placeholders are escaped by a semicolon placed\n   immediately after the opening curly brace, like this: ~{;...}. The semicolon\n   is removed from the output.\n\n      (defn doit\n        [sql params]\n        (let [{:keys [template-fn params-fn]} (interpolated-sql-fns sql)]\n          ((juxt template-fn params-fn) params)))\n\n      (doit \"select id from ~{x} where p = ?{y} and q = '?{;z}'\"\n            {:x \"foo\" :y \"bar\"})\n      ;;=> [\"select id from foo where p = ? and q = '?{z}'\" [\"bar\"]]", RT.keyword(null, "line"), 368, RT.keyword(null, "column"), 1, RT.keyword(null, "file"), "quavalor/libclj/io/jdbc.clj"));
		sqlVar = ((Var)(RT.var("quavalor.libclj.io.jdbc", "sql")));
		// sql takes one String-hinted argument and, per its doc, wraps it in a value type that can
		// carry metadata.
		sqlMeta = (AFn)(RT.map(RT.keyword(null, "arglists"), PersistentList.create(Arrays.asList(new Object[] { Tuple.create(((IObj)(Symbol.intern(null, "sql-str"))).withMeta((IPersistentMap) RT.map(RT.keyword(null, "tag"), Symbol.intern(null, "String")))) })), RT.keyword(null, "doc"), "Given a string of SQL,\n  returns a value-oriented datatype that holds that SQL and supports metadata.\n\n  Note: This also enables tighter control over printing/reading and representation.", RT.keyword(null, "line"), 423, RT.keyword(null, "column"), 1, RT.keyword(null, "file"), "quavalor/libclj/io/jdbc.clj"));
		interpolatedSqlVar = ((Var)(RT.var("quavalor.libclj.io.jdbc", "interpolated-sql")));
		// interpolated-sql takes one String-hinted argument, sql.
		interpolatedSqlMeta = (AFn)(RT.map(RT.keyword(null, "arglists"), PersistentList.create(Arrays.asList(new Object[] { Tuple.create(((IObj)(Symbol.intern(null, "sql"))).withMeta((IPersistentMap) RT.map(RT.keyword(null, "tag"), Symbol.intern(null, "String")))) })), RT.keyword(null, "doc"), "TODO", RT.keyword(null, "line"), 433, RT.keyword(null, "column"), 1, RT.keyword(null, "file"), "quavalor/libclj/io/jdbc.clj"));
		prepareSqlVar = ((Var)(RT.var("quavalor.libclj.io.jdbc", "prepare-sql")));
		// Per its doc, prepare-sql returns [rendered-string params-vector]: each ~{...} is
		// substituted in place and each ?{...} turns into ? with its value appended in placeholder
		// order. A name is tried as both a string and a keyword key, and a name with spaces is
		// split into a path for nested lookup. For a template with ?{A} then ?{B} and context {"A"
		// 17, :B 1234}, the params come out as [17 1234].
		prepareSqlMeta = (AFn)(RT.map(RT.keyword(null, "arglists"), PersistentList.create(Arrays.asList(new Object[] { Tuple.create(Symbol.intern(null, "template"), Symbol.intern(null, "context")) })), RT.keyword(null, "doc"), "Takes a template SQL string and replaces the named placeholders with\n  values from the supplied context map. Placeholder names are wrapped in\n  curly braces and prefixed with either a '~', indicating a\n  straightforward substitution or a '?' indicating that the placeholder\n  represents a statement parameter and should be replaced by a '?'\n  character.  The values supplied in the context map can have either\n  string or non-aliased qualified-keyword or simple keyword keys, both\n  will be tried in the lookup function. If the string between the curly\n  braces contains spaces, it will be tokenised and the tokens used as a\n  path to lookup nested values in the context. Returns a two-item vector\n  of the rendered string and a vector of parameter values to use when\n  executing the statement.\n\n  Example:\n\n  (prepare-sql\n    \"UPDATE ~{table/reservation}\n      SET CampaignId = ?{CampaignId}\n      WHERE Id = ?{ReservationId}\"\n    {:table/reservation \"TheLounge_Reservations\"\n     \"CampaignId\" 17\n     :ReservationId 1234})\n\n  =>\n\n  [\"UPDATE TheLounge_Reservations\n    SET CampaignId = ?\n    WHERE Id = ?\"\n  [17 1234]]", RT.keyword(null, "line"), 439, RT.keyword(null, "column"), 1, RT.keyword(null, "file"), "quavalor/libclj/io/jdbc.clj"));
		// ConnectionSource has one method, -connect [source]; EvictableConnectionSource, built
		// just after it, has -evict-connection [source connection].
		connectionSourceClass = (RT.classForName("quavalor.libclj.io.jdbc.ConnectionSource"));
		connectionSourceVar = ((Var)(RT.var("quavalor.libclj.io.jdbc", "ConnectionSource")));
		
		// Both connection protocol methods have :doc nil, so the :doc key is present with a nil
		// value in the signature list, in the :sigs entry and on the interned method var.
		connectionSourceSigs = (ISeq)(PersistentList.create(Arrays.asList(new Object[] { ((IObj)(Symbol.intern(null, "-connect"))).withMeta((IPersistentMap) RT.map(RT.keyword(null, "doc"), null, RT.keyword(null, "arglists"), PersistentList.create(Arrays.asList(new Object[] { Tuple.create(Symbol.intern(null, "source")) })))) })));
		connectionSourceProtocolMap = (AFn)(RT.map(RT.keyword(null, "on"), Symbol.intern(null, "quavalor.libclj.io.jdbc.ConnectionSource"), RT.keyword(null, "on-interface"), RT.classForName("quavalor.libclj.io.jdbc.ConnectionSource")));
		
		connectionSourceSigsMap = (AFn)(RT.map(RT.keyword(null, "-connect"), RT.map(RT.keyword(null, "tag"), null, RT.keyword(null, "name"), ((IObj) (Symbol.intern(null, "-connect"))).withMeta((IPersistentMap) RT.map(RT.keyword(null, "doc"), null, RT.keyword(null, "arglists"), PersistentList.create(Arrays.asList(new Object[] { Tuple.create(Symbol.intern(null, "source")) })))), RT.keyword(null, "arglists"), PersistentList.create(Arrays.asList(new Object[] { Tuple.create(Symbol.intern(null, "source")) })), RT.keyword(null, "doc"), null)));
		connectMethodMap = (AFn)(RT.map(RT.keyword(null, "-connect"), RT.keyword(null, "-connect")));
		connectSymbol = (AFn)(((IObj) (Symbol.intern(null, "-connect"))).withMeta((IPersistentMap) RT.map(RT.keyword(null, "doc"), null, RT.keyword(null, "arglists"), PersistentList.create(Arrays.asList(new Object[] { Tuple.create(Symbol.intern(null, "source")) })))));
		connectMethodEntry = (AFn)(RT.map(RT.keyword(null, "tag"), null, RT.keyword(null, "name"), ((IObj) (Symbol.intern(null, "-connect"))).withMeta((IPersistentMap) RT.map(RT.keyword(null, "doc"), null, RT.keyword(null, "arglists"), PersistentList.create(Arrays.asList(new Object[] { Tuple.create(Symbol.intern(null, "source")) })))), RT.keyword(null, "arglists"), PersistentList.create(Arrays.asList(new Object[] { Tuple.create(Symbol.intern(null, "source")) })), RT.keyword(null, "doc"), null));
		connectionSourceProtocolSymbol = (AFn)(Symbol.intern(null, "ConnectionSource"));
		evictableConnectionSourceClass = (RT.classForName("quavalor.libclj.io.jdbc.EvictableConnectionSource"));
		evictableConnectionSourceVar = ((Var)(RT.var("quavalor.libclj.io.jdbc", "EvictableConnectionSource")));
		
		evictableConnectionSourceSigs = (ISeq)(PersistentList.create(Arrays.asList(new Object[] { ((IObj)(Symbol.intern(null, "-evict-connection"))).withMeta((IPersistentMap) RT.map(RT.keyword(null, "doc"), null, RT.keyword(null, "arglists"), PersistentList.create(Arrays.asList(new Object[] { Tuple.create(Symbol.intern(null, "source"), Symbol.intern(null, "connection")) })))) })));
		evictableConnectionSourceProtocolMap = (AFn)(RT.map(RT.keyword(null, "on"), Symbol.intern(null, "quavalor.libclj.io.jdbc.EvictableConnectionSource"), RT.keyword(null, "on-interface"), RT.classForName("quavalor.libclj.io.jdbc.EvictableConnectionSource")));
		
		evictableConnectionSourceSigsMap = (AFn)(RT.map(RT.keyword(null, "-evict-connection"), RT.map(RT.keyword(null, "tag"), null, RT.keyword(null, "name"), ((IObj) (Symbol.intern(null, "-evict-connection"))).withMeta((IPersistentMap) RT.map(RT.keyword(null, "doc"), null, RT.keyword(null, "arglists"), PersistentList.create(Arrays.asList(new Object[] { Tuple.create(Symbol.intern(null, "source"), Symbol.intern(null, "connection")) })))), RT.keyword(null, "arglists"), PersistentList.create(Arrays.asList(new Object[] { Tuple.create(Symbol.intern(null, "source"), Symbol.intern(null, "connection")) })), RT.keyword(null, "doc"), null)));
		evictConnectionMethodMap = (AFn)(RT.map(RT.keyword(null, "-evict-connection"), RT.keyword(null, "-evict-connection")));
		evictConnectionSymbol = (AFn)(((IObj) (Symbol.intern(null, "-evict-connection"))).withMeta((IPersistentMap) RT.map(RT.keyword(null, "doc"), null, RT.keyword(null, "arglists"), PersistentList.create(Arrays.asList(new Object[] { Tuple.create(Symbol.intern(null, "source"), Symbol.intern(null, "connection")) })))));
		evictConnectionMethodEntry = (AFn)(RT.map(RT.keyword(null, "tag"), null, RT.keyword(null, "name"), ((IObj) (Symbol.intern(null, "-evict-connection"))).withMeta((IPersistentMap) RT.map(RT.keyword(null, "doc"), null, RT.keyword(null, "arglists"), PersistentList.create(Arrays.asList(new Object[] { Tuple.create(Symbol.intern(null, "source"), Symbol.intern(null, "connection")) })))), RT.keyword(null, "arglists"), PersistentList.create(Arrays.asList(new Object[] { Tuple.create(Symbol.intern(null, "source"), Symbol.intern(null, "connection")) })), RT.keyword(null, "doc"), null));
		evictableConnectionSourceProtocolSymbol = (AFn)(Symbol.intern(null, "EvictableConnectionSource"));
		connectVar = ((Var)(RT.var("quavalor.libclj.io.jdbc", "connect")));
		// The :tag on the arglist vector is a return-type hint, so code calling connect treats its
		// result as java.lang.AutoCloseable and can call close on it without reflection.
		connectMeta = (AFn)(RT.map(RT.keyword(null, "arglists"), PersistentList.create(Arrays.asList(new Object[] { ((IObj)(Tuple.create(Symbol.intern(null, "data-source")))).withMeta((IPersistentMap) RT.map(RT.keyword(null, "tag"), Symbol.intern(null, "java.lang.AutoCloseable"))) })), RT.keyword(null, "doc"), "Given a data-source, create and return a connection to it.", RT.keyword(null, "line"), 502, RT.keyword(null, "column"), 1, RT.keyword(null, "file"), "quavalor/libclj/io/jdbc.clj"));
		evictConnectionVar = ((Var)(RT.var("quavalor.libclj.io.jdbc", "evict-connection")));
		// evict-connection takes [data-source connection], and its arglist carries the same
		// AutoCloseable return hint as connect.
		evictConnectionMeta = (AFn)(RT.map(RT.keyword(null, "arglists"), PersistentList.create(Arrays.asList(new Object[] { ((IObj)(Tuple.create(Symbol.intern(null, "data-source"), Symbol.intern(null, "connection")))).withMeta((IPersistentMap) RT.map(RT.keyword(null, "tag"), Symbol.intern(null, "java.lang.AutoCloseable"))) })), RT.keyword(null, "doc"), "Given a pooling data-source, evict the specified connection from it.", RT.keyword(null, "line"), 511, RT.keyword(null, "column"), 1, RT.keyword(null, "file"), "quavalor/libclj/io/jdbc.clj"));
		connectionSourceFnVar = ((Var)(RT.var("quavalor.libclj.io.jdbc", "connection-source")));
		// connection-source takes a single db-spec argument.
		connectionSourceFnMeta = (AFn)(RT.map(RT.keyword(null, "arglists"), PersistentList.create(Arrays.asList(new Object[] { Tuple.create(Symbol.intern(null, "db-spec")) })), RT.keyword(null, "doc"), "Constructs a new connection source instance that knows how to connect\n  to the database at `db-spec`.", RT.keyword(null, "line"), 520, RT.keyword(null, "column"), 1, RT.keyword(null, "file"), "quavalor/libclj/io/jdbc.clj"));
		executeStarVar = ((Var)(RT.var("quavalor.libclj.io.jdbc", "execute*")));
		// execute* has arities [conn sql params process-result-fn] and the same plus opts, with
		// conn hinted as Connection and sql as String.
		executeStarMeta = (AFn)(RT.map(RT.keyword(null, "arglists"), PersistentList.create(Arrays.asList(new Object[] { Tuple.create(((IObj)(Symbol.intern(null, "conn"))).withMeta((IPersistentMap) RT.map(RT.keyword(null, "tag"), Symbol.intern(null, "Connection"))), ((IObj)(Symbol.intern(null, "sql"))).withMeta((IPersistentMap) RT.map(RT.keyword(null, "tag"), Symbol.intern(null, "String"))), Symbol.intern(null, "params"), Symbol.intern(null, "process-result-fn")), Tuple.create(((IObj)(Symbol.intern(null, "conn"))).withMeta((IPersistentMap) RT.map(RT.keyword(null, "tag"), Symbol.intern(null, "Connection"))), ((IObj)(Symbol.intern(null, "sql"))).withMeta((IPersistentMap) RT.map(RT.keyword(null, "tag"), Symbol.intern(null, "String"))), Symbol.intern(null, "params"), Symbol.intern(null, "process-result-fn"), Symbol.intern(null, "opts")) })), RT.keyword(null, "line"), 563, RT.keyword(null, "column"), 1, RT.keyword(null, "file"), "quavalor/libclj/io/jdbc.clj"));
		executeVar = ((Var)(RT.var("quavalor.libclj.io.jdbc", "execute")));
	} 


	/**
	 * Fills the last batch: execute's metadata, the transaction macros' metadata, the
	 * isolation-level keywords and the pool defaults used by create-pooled-datasource.
	 */
	static public void __init2()
		{
		// execute has arities [conn sql] and [conn sql params]; only the second hints sql as
		// String. Its doc says it returns a map with :warnings and :results, and that the lazy
		// rows of each ResultSet must be consumed or reduced before the connection closes.
		executeMeta = (AFn)(RT.map(RT.keyword(null, "arglists"), PersistentList.create(Arrays.asList(new Object[] { Tuple.create(((IObj)(Symbol.intern(null, "conn"))).withMeta((IPersistentMap) RT.map(RT.keyword(null, "tag"), Symbol.intern(null, "Connection"))), Symbol.intern(null, "sql")), Tuple.create(((IObj)(Symbol.intern(null, "conn"))).withMeta((IPersistentMap) RT.map(RT.keyword(null, "tag"), Symbol.intern(null, "Connection"))), ((IObj)(Symbol.intern(null, "sql"))).withMeta((IPersistentMap) RT.map(RT.keyword(null, "tag"), Symbol.intern(null, "String"))), Symbol.intern(null, "params")) })), RT.keyword(null, "doc"), "Executes `sql` against the database connection `conn` with parameters\n  `params`, a vector of parameter values. Returns a map containing\n  `:warnings` and `:results`, a seq of results. Each result is either\n  a RowCount or a ResultSet. Note: the rows in a ResultSet are\n  a (reducible) lazy sequence, and must be consumed (or `reduced`)\n  before the connection is closed.", RT.keyword(null, "line"), 595, RT.keyword(null, "column"), 1, RT.keyword(null, "file"), "quavalor/libclj/io/jdbc.clj"));
		withAutocommitVar = ((Var)(RT.var("quavalor.libclj.io.jdbc", "with-autocommit")));
		// with-autocommit records [conn auto-commit? & body]; load turns it into a macro after
		// binding its root.
		withAutocommitMeta = (AFn)(RT.map(RT.keyword(null, "arglists"), PersistentList.create(Arrays.asList(new Object[] { Tuple.create(Symbol.intern(null, "conn"), Symbol.intern(null, "auto-commit?"), Symbol.intern(null, "&"), Symbol.intern(null, "body")) })), RT.keyword(null, "doc"), "Expands to execute `body` statements with `conn`'s auto-commit value\n  set to `auto-commit?` for the duration.", RT.keyword(null, "line"), 630, RT.keyword(null, "column"), 1, RT.keyword(null, "file"), "quavalor/libclj/io/jdbc.clj"));
		withRollbackVar = ((Var)(RT.var("quavalor.libclj.io.jdbc", "with-rollback")));
		// with-rollback records [conn & body] and is made a macro in load in the same way.
		withRollbackMeta = (AFn)(RT.map(RT.keyword(null, "arglists"), PersistentList.create(Arrays.asList(new Object[] { Tuple.create(Symbol.intern(null, "conn"), Symbol.intern(null, "&"), Symbol.intern(null, "body")) })), RT.keyword(null, "doc"), "Expands to roll back any `body` statements executed through `conn` at\n  the end of the lexical scope.", RT.keyword(null, "line"), 642, RT.keyword(null, "column"), 1, RT.keyword(null, "file"), "quavalor/libclj/io/jdbc.clj"));
		isolationLevelsVar = ((Var)(RT.var("quavalor.libclj.io.jdbc", "isolation-levels")));
		isolationLevelsMeta = (AFn)(RT.map(RT.keyword(null, "line"), 660, RT.keyword(null, "column"), 1, RT.keyword(null, "file"), "quavalor/libclj/io/jdbc.clj"));
		// This keyword and the next four become the keys of isolation-levels, the set that
		// with-transaction's recorded precondition checks against.
		noneKeyword = ((Keyword)(RT.keyword(null, "none")));
		
		readUncommittedKeyword = ((Keyword)(RT.keyword(null, "read-uncommitted")));
		
		readCommittedKeyword = ((Keyword)(RT.keyword(null, "read-committed")));
		
		repeatableReadKeyword = ((Keyword)(RT.keyword(null, "repeatable-read")));
		
		serializableKeyword = ((Keyword)(RT.keyword(null, "serializable")));
		withTransactionVar = ((Var)(RT.var("quavalor.libclj.io.jdbc", "with-transaction")));
		// The arglist vector carries :pre [(contains? isolation-levels isolation-level)], so the
		// recorded contract accepts only the five keys of isolation-levels: :read-committed
		// passes, while a key such as :snapshot would not. The doc says the previous auto-commit
		// and isolation settings are put back after the body.
		withTransactionMeta = (AFn)(RT.map(RT.keyword(null, "arglists"), PersistentList.create(Arrays.asList(new Object[] { ((IObj)(Tuple.create(((IObj)(Symbol.intern(null, "connection"))).withMeta((IPersistentMap) RT.map(RT.keyword(null, "tag"), Symbol.intern(null, "java.sql.Connection"))), Symbol.intern(null, "isolation-level"), Symbol.intern(null, "&"), Symbol.intern(null, "body")))).withMeta((IPersistentMap) RT.map(RT.keyword(null, "pre"), Tuple.create(((IObj)(PersistentList.create(Arrays.asList(new Object[] { Symbol.intern(null, "contains?"), Symbol.intern(null, "isolation-levels"), Symbol.intern(null, "isolation-level") })))).withMeta((IPersistentMap) RT.map(RT.keyword(null, "line"), Integer.valueOf(674), RT.keyword(null, "column"), Integer.valueOf(10)))))) })), RT.keyword(null, "doc"), "Expands to execute `body` statements executed through `connection`\n  within a transaction with auto-commit off at the specified\n  `isolation-level`. Returns the `autocommit` and `isolation-level`\n  settings to their previous value.", RT.keyword(null, "line"), 668, RT.keyword(null, "column"), 1, RT.keyword(null, "file"), "quavalor/libclj/io/jdbc.clj"));
		datasourceConfigDefaultsVar = ((Var)(RT.var("quavalor.libclj.io.jdbc", "datasource-config-defaults")));
		datasourceConfigDefaultsMeta = (AFn)(RT.map(RT.keyword(null, "line"), 698, RT.keyword(null, "column"), 1, RT.keyword(null, "file"), "quavalor/libclj/io/jdbc.clj"));
		// The keys are qualified with quavalor.libclj.io.jdbc, so a db-spec entry must use the same
		// qualified key to line up with a default. The timeouts are written as products.
		// max-lifetime is 30 × 60 × 1000 = 1,800,000, idle-timeout is 10 × 60 × 1000 = 600,000,
		// validation-timeout is 5 × 1000 = 5,000 and connection-timeout is 30 × 1000 = 30,000.
		// maximum-pool-size and minimum-idle are both 10. connection-test-query is present with
		// nil, so the key exists even though no query is set.
		datasourceConfigDefaults = (AFn)(RT.map(RT.keyword("quavalor.libclj.io.jdbc", "maximum-pool-size"), 10L, RT.keyword("quavalor.libclj.io.jdbc", "minimum-idle"), 10L, RT.keyword("quavalor.libclj.io.jdbc", "pool-name"), "hikari-db-pool", RT.keyword("quavalor.libclj.io.jdbc", "auto-commit?"), Boolean.TRUE, RT.keyword("quavalor.libclj.io.jdbc", "initialization-fail-timeout"), 0L, RT.keyword("quavalor.libclj.io.jdbc", "leak-detection-threshold"), 0L, RT.keyword("quavalor.libclj.io.jdbc", "register-mbeans?"), Boolean.FALSE, RT.keyword("quavalor.libclj.io.jdbc", "max-lifetime"), 30L * 60L * 1000L, RT.keyword("quavalor.libclj.io.jdbc", "idle-timeout"), 10L * 60L * 1000L, RT.keyword("quavalor.libclj.io.jdbc", "validation-timeout"), 5L * 1000L, RT.keyword("quavalor.libclj.io.jdbc", "connection-test-query"), null, RT.keyword("quavalor.libclj.io.jdbc", "connection-timeout"), 30L * 1000L));
		// create-pooled-datasource is the last var this class interns.
		createPooledDatasourceVar = ((Var)(RT.var("quavalor.libclj.io.jdbc", "create-pooled-datasource")));
		// Two arities, [db-spec] and [db-spec datasource-properties]; per the doc the db-spec is
		// merged with datasource-config-defaults before the pool is built.
		createPooledDatasourceMeta = (AFn)(RT.map(RT.keyword(null, "arglists"), PersistentList.create(Arrays.asList(new Object[] { Tuple.create(Symbol.intern(null, "db-spec")), Tuple.create(Symbol.intern(null, "db-spec"), Symbol.intern(null, "datasource-properties")) })), RT.keyword(null, "doc"), "Given a db-spec and optionally a map of datasource-properties\n  merge the db-spec with `datasource-config-defaults`,\n  and create a pooled/pooling datasource configured according\n  to the new db-spec-plus-defaults and underlying data-source properties.\n  Returns the created datasource.", RT.keyword(null, "line"), 730, RT.keyword(null, "column"), 1, RT.keyword(null, "file"), "quavalor/libclj/io/jdbc.clj"));

	} 


	/**
	 * Runs the namespace body top to bottom and needs *ns* thread-bound, which the static block
	 * provides. Any Throwable, checked or not, leaves through rethrow unchanged, so the method
	 * needs no throws clause.
	 */
	static public void load()
		{
		// in-ns makes quavalor.libclj.io.jdbc the current namespace for this thread.
		// Namespace.find right after cannot return null, because the namespace was created when
		// its vars were interned and in-ns has just found it.
		try
			{
		//in-ns
			((IFn)inNsVar.getRawRoot()).invoke(nsSymbol);
		
		//set namespace metadata
		((AReference) (Namespace.find((Symbol) nsSymbol))).resetMeta((IPersistentMap) nsMeta);
		
		(new jdbc$loading__6789__auto____340()).invoke();

// nsSymbol is quavalor.libclj.io.jdbc, never clojure.core, so the transaction below always runs.
if (!(((Symbol) nsSymbol).equals(clojureCoreSymbol)))
		{
		// runInTransaction runs the callable inside an STM transaction, so any refs it changes are
		// updated together; an exception from it propagates and ends load.
		LockingTransaction.runInTransaction((Callable) new jdbc$fn__1752());
		}

//set var metadata
		Var temp;

//def logger
		temp = loggerVar;
		// setMeta replaces the var's metadata with the given map plus :ns and :name, so every def
		// here sets metadata first and only then binds the root.
		temp.setMeta((IPersistentMap) loggerMeta);
		// The root holds one logger instance, made once at load with the namespace name as its
		// argument.
		temp.bindRoot(((IFn)pedestalLoggerVar.getRawRoot()).invoke("quavalor.libclj.io.jdbc"));

//def do-nothing
		temp = doNothingVar;
		temp.setMeta((IPersistentMap) doNothingMeta);
		// do-nothing's root is a fresh function object; its metadata records one zero-argument
		// arity.
		temp.bindRoot(new jdbc$do_nothing());

//def constantly-empty-vec
		temp = constantlyEmptyVecVar;
		temp.setMeta((IPersistentMap) constantlyEmptyVecMeta);
		
		// constantly is called here, at load, so the returned function is fixed to
		// PersistentVector.EMPTY for the life of the var.
		temp.bindRoot(((IFn)constantlyVar.getRawRoot()).invoke(PersistentVector.EMPTY));

		(new jdbc$fn__1757()).invoke();
		((IFn)alterMetaVar.getRawRoot()).invoke(sqlWriteValueVar, assocVar.getRawRoot(), docKeyword, null);
		
		((IFn)assertSameProtocolVar).invoke(sqlWriteValueVar, sqlWriteValueSigs);
		((IFn)alterVarRootVar.getRawRoot()).invoke(sqlWriteValueVar, mergeVar.getRawRoot(), ((IFn)assocVar.getRawRoot()).invoke(sqlWriteValueProtocolMap, sigsKeyword, sqlWriteValueSigsMap, varKeyword, sqlWriteValueVar, methodMapKeyword, writeValueMethodMap, methodBuildersKeyword, RT.mapUniqueKeys(((IFn)internVar.getRawRoot()).invoke(nsVar.get(), ((IFn)withMetaVar.getRawRoot()).invoke(writeValueSymbol, ((IFn)mergeVar.getRawRoot()).invoke(writeValueMethodEntry, RT.mapUniqueKeys(protocolKeyword, sqlWriteValueVar)))), new jdbc$fn__1760())));
		((IFn)resetMethodsVar.getRawRoot()).invoke(sqlWriteValueVar.getRawRoot());

		//SQLWriteValue for Date, Instant, Object and nil
		((IFn)extendVar.getRawRoot()).invoke(dateClass, sqlWriteValueVar.getRawRoot(), RT.mapUniqueKeys(writeValueKeyword, new jdbc$fn__1771()));

		((IFn)extendVar.getRawRoot()).invoke(instantClass, sqlWriteValueVar.getRawRoot(), RT.mapUniqueKeys(writeValueKeyword, new jdbc$fn__1773()));

		((IFn)extendVar.getRawRoot()).invoke(objectClass, sqlWriteValueVar.getRawRoot(), RT.mapUniqueKeys(writeValueKeyword, new jdbc$fn__1775()));

		((IFn)extendVar.getRawRoot()).invoke(null, sqlWriteValueVar.getRawRoot(), RT.mapUniqueKeys(writeValueKeyword, new jdbc$fn__1777()));

//def write-value
		temp = writeValueVar;
		// By here SQLWriteValue is merged, its -write-value var rebuilt by -reset-methods, and
		// extended to Date, Instant, Object and nil, so -write-value already dispatches for those
		// cases before write-value is bound.
		temp.setMeta((IPersistentMap) writeValueMeta);
		// write-value's root is a new function object; its metadata, set first, gives it :arglists
		// ([value]) and :doc.
		temp.bindRoot(new jdbc$write_value());
		(new jdbc$fn__1782()).invoke();
		((IFn)alterMetaVar.getRawRoot()).invoke(sqlReadValueVar, assocVar.getRawRoot(), docKeyword, null);
		
		((IFn)assertSameProtocolVar).invoke(sqlReadValueVar, sqlReadValueSigs);
		((IFn)alterVarRootVar.getRawRoot()).invoke(sqlReadValueVar, mergeVar.getRawRoot(), ((IFn)assocVar.getRawRoot()).invoke(sqlReadValueProtocolMap, sigsKeyword, sqlReadValueSigsMap, varKeyword, sqlReadValueVar, methodMapKeyword, readValueMethodMap, methodBuildersKeyword, RT.mapUniqueKeys(((IFn)internVar.getRawRoot()).invoke(nsVar.get(), ((IFn)withMetaVar.getRawRoot()).invoke(readValueSymbol, ((IFn)mergeVar.getRawRoot()).invoke(readValueMethodEntry, RT.mapUniqueKeys(protocolKeyword, sqlReadValueVar)))), new jdbc$fn__1785())));
		((IFn)resetMethodsVar.getRawRoot()).invoke(sqlReadValueVar.getRawRoot());

		//SQLReadValue for Boolean, Clob, Timestamp, Object and nil
		((IFn)extendVar.getRawRoot()).invoke(booleanClass, sqlReadValueVar.getRawRoot(), RT.mapUniqueKeys(readValueKeyword, new jdbc$fn__1800()));

		((IFn)extendVar.getRawRoot()).invoke(clobClass, sqlReadValueVar.getRawRoot(), RT.mapUniqueKeys(readValueKeyword, new jdbc$fn__1802()));

		((IFn)extendVar.getRawRoot()).invoke(timestampClass, sqlReadValueVar.getRawRoot(), RT.mapUniqueKeys(readValueKeyword, new jdbc$fn__1804()));

		((IFn)extendVar.getRawRoot()).invoke(objectClass, sqlReadValueVar.getRawRoot(), RT.mapUniqueKeys(readValueKeyword, new jdbc$fn__1806()));

		((IFn)extendVar.getRawRoot()).invoke(null, sqlReadValueVar.getRawRoot(), RT.mapUniqueKeys(readValueKeyword, new jdbc$fn__1808()));

//def read-value
		temp = readValueVar;
		// The five SQLReadValue extend calls come after the merge and -reset-methods because
		// extend reads the protocol map, including :var and :method-builders, from the var's root;
		// run earlier, it would see a map without them.
		temp.setMeta((IPersistentMap) readValueMeta);
		// read-value's root is a new function object with the three-argument arglist of
		// -read-value.
		temp.bindRoot(new jdbc$read_value());
		(new jdbc$fn__1813()).invoke();
		((IFn)alterMetaVar.getRawRoot()).invoke(resultSummaryVar, assocVar.getRawRoot(), docKeyword, null);
		
		((IFn)assertSameProtocolVar).invoke(resultSummaryVar, resultSummarySigs);
		((IFn)alterVarRootVar.getRawRoot()).invoke(resultSummaryVar, mergeVar.getRawRoot(), ((IFn)assocVar.getRawRoot()).invoke(resultSummaryProtocolMap, sigsKeyword, resultSummarySigsMap, varKeyword, resultSummaryVar, methodMapKeyword, resultSummaryMethodMap, methodBuildersKeyword, RT.mapUniqueKeys(((IFn)internVar.getRawRoot()).invoke(nsVar.get(), ((IFn)withMetaVar.getRawRoot()).invoke(resultSummarySymbol, ((IFn)mergeVar.getRawRoot()).invoke(resultSummaryMethodEntry, RT.mapUniqueKeys(protocolKeyword, resultSummaryVar)))), new jdbc$fn__1816())));
		((IFn)resetMethodsVar.getRawRoot()).invoke(resultSummaryVar.getRawRoot());

		(new jdbc$fn__1828()).invoke();
		(new jdbc$fn__1852()).invoke();

//def result-summary
		temp = resultSummaryFnVar;
		// ResultSummary's root is merged and its methods reset before the objects jdbc$fn__1828
		// and jdbc$fn__1852 are invoked, and both finish before result-summary is bound.
		temp.setMeta((IPersistentMap) resultSummaryFnMeta);
		// result-summary's metadata carries the :post contract recorded in resultSummaryFnMeta.
		temp.bindRoot(new jdbc$result_summary());
		(new jdbc$fn__1875()).invoke();
		((IFn)alterMetaVar.getRawRoot()).invoke(statementResultVar, assocVar.getRawRoot(), docKeyword, null);
		
		((IFn)assertSameProtocolVar).invoke(statementResultVar, statementResultSigs);
		((IFn)alterVarRootVar.getRawRoot()).invoke(statementResultVar, mergeVar.getRawRoot(), ((IFn)assocVar.getRawRoot()).invoke(statementResultProtocolMap, sigsKeyword, statementResultSigsMap, varKeyword, statementResultVar, methodMapKeyword, processResultMethodMap, methodBuildersKeyword, RT.mapUniqueKeys(((IFn)internVar.getRawRoot()).invoke(nsVar.get(), ((IFn)withMetaVar.getRawRoot()).invoke(processResultSymbol, ((IFn)mergeVar.getRawRoot()).invoke(processResultMethodEntry, RT.mapUniqueKeys(protocolKeyword, statementResultVar)))), new jdbc$fn__1878())));
		((IFn)resetMethodsVar.getRawRoot()).invoke(statementResultVar.getRawRoot());

//def process-result
		temp = processResultVar;
		// process-result is bound after StatementResult's methods are reset, so -process-result
		// already exists as a dispatching function when process-result becomes callable.
		temp.setMeta((IPersistentMap) processResultMeta);
		temp.bindRoot(new jdbc$process_result());

//def read-result-obj
		temp = readResultObjVar;
		// read-result-obj gets its three-arity metadata before its root is bound.
		temp.setMeta((IPersistentMap) readResultObjMeta);
		temp.bindRoot(new jdbc$read_result_obj());

//def produce-row-result!
		temp = produceRowResultVar;
		temp.setMeta((IPersistentMap) produceRowResultMeta);
		// Its :private metadata keeps other namespaces from referring to produce-row-result! by
		// plain symbol. The StatementResult extensions to ResultSet and Integer are installed
		// right after this def.
		temp.bindRoot(new jdbc$produce_row_result_BANG_());

		((IFn)extendVar.getRawRoot()).invoke(resultSetClass, statementResultVar.getRawRoot(), RT.mapUniqueKeys(processResultKeyword, new jdbc$fn__1897()));
		
		((IFn)extendVar.getRawRoot()).invoke(integerClass, statementResultVar.getRawRoot(), RT.mapUniqueKeys(processResultKeyword, new jdbc$fn__1906()));
		
//def warnings
		temp = warningsVar;
		// warnings is private, like produce-row-result!.
		temp.setMeta((IPersistentMap) warningsMeta);
		temp.bindRoot(new jdbc$warnings());

//def get-more-results
		temp = getMoreResultsVar;
		temp.setMeta((IPersistentMap) getMoreResultsMeta);
		// get-more-results' root is a new function object taking one or two arguments.
		temp.bindRoot(new jdbc$get_more_results());

//def process-result-set
		temp = processResultSetVar;
		temp.setMeta((IPersistentMap) processResultSetMeta);
		// process-result-set's root is a new function object taking three arguments.
		temp.bindRoot(new jdbc$process_result_set());

//def mapify-result-set
		temp = mapifyResultSetVar;
		temp.setMeta((IPersistentMap) mapifyResultSetMeta);
		// mapify-result-set's root returns the lazy seq described in its doc.
		temp.bindRoot(new jdbc$mapify_result_set());

//def set-statement-params
		temp = setStatementParamsVar;
		temp.setMeta((IPersistentMap) setStatementParamsMeta);
		// set-statement-params' root is a new function object with three arities.
		temp.bindRoot(new jdbc$set_statement_params());

//def execute-statement
		temp = executeStatementVar;
		temp.setMeta((IPersistentMap) executeStatementMeta);
		// After this def, load extends java.sql.Statement to Executable with the :-execute key and
		// then invokes three more fn objects in order.
		temp.bindRoot(new jdbc$execute_statement());

		((IFn)extendVar.getRawRoot()).invoke(statementClass, executableVar.getRawRoot(), RT.mapUniqueKeys(executeKeyword, new jdbc$fn__1928()));
		
		(new jdbc$fn__1930()).invoke();
		(new jdbc$fn__1936()).invoke();
		(new jdbc$fn__1960()).invoke();

//def interpolated-sql-fns
		temp = interpolatedSqlFnsVar;
		temp.setMeta((IPersistentMap) interpolatedSqlFnsMeta);
		// interpolated-sql-fns is private, so other namespaces reach it only through prepare-sql
		// or interpolated-sql if those call it.
		temp.bindRoot(new jdbc$interpolated_sql_fns());

//def sql
		temp = sqlVar;
		temp.setMeta((IPersistentMap) sqlMeta);
		// sql's root is a new function object taking one string.
		temp.bindRoot(new jdbc$sql());

//def interpolated-sql
		temp = interpolatedSqlVar;
		temp.setMeta((IPersistentMap) interpolatedSqlMeta);
		// interpolated-sql's root is a new function object taking one string.
		temp.bindRoot(new jdbc$interpolated_sql());

//def prepare-sql
		temp = prepareSqlVar;
		temp.setMeta((IPersistentMap) prepareSqlMeta);
		// prepare-sql is the last SQL template function defined before the connection protocols
		// are built.
		temp.bindRoot(new jdbc$prepare_sql());

		(new jdbc$fn__2011()).invoke();
		((IFn)alterMetaVar.getRawRoot()).invoke(connectionSourceVar, assocVar.getRawRoot(), docKeyword, null);
		
		((IFn)assertSameProtocolVar).invoke(connectionSourceVar, connectionSourceSigs);
		((IFn)alterVarRootVar.getRawRoot()).invoke(connectionSourceVar, mergeVar.getRawRoot(), ((IFn)assocVar.getRawRoot()).invoke(connectionSourceProtocolMap, sigsKeyword, connectionSourceSigsMap, varKeyword, connectionSourceVar, methodMapKeyword, connectMethodMap, methodBuildersKeyword, RT.mapUniqueKeys(((IFn)internVar.getRawRoot()).invoke(nsVar.get(), ((IFn)withMetaVar.getRawRoot()).invoke(connectSymbol, ((IFn)mergeVar.getRawRoot()).invoke(connectMethodEntry, RT.mapUniqueKeys(protocolKeyword, connectionSourceVar)))), new jdbc$fn__2014())));
		((IFn)resetMethodsVar.getRawRoot()).invoke(connectionSourceVar.getRawRoot());

		(new jdbc$fn__2027()).invoke();
		((IFn)alterMetaVar.getRawRoot()).invoke(evictableConnectionSourceVar, assocVar.getRawRoot(), docKeyword, null);
		
		((IFn)assertSameProtocolVar).invoke(evictableConnectionSourceVar, evictableConnectionSourceSigs);
		((IFn)alterVarRootVar.getRawRoot()).invoke(evictableConnectionSourceVar, mergeVar.getRawRoot(), ((IFn)assocVar.getRawRoot()).invoke(evictableConnectionSourceProtocolMap, sigsKeyword, evictableConnectionSourceSigsMap, varKeyword, evictableConnectionSourceVar, methodMapKeyword, evictConnectionMethodMap, methodBuildersKeyword, RT.mapUniqueKeys(((IFn)internVar.getRawRoot()).invoke(nsVar.get(), ((IFn)withMetaVar.getRawRoot()).invoke(evictConnectionSymbol, ((IFn)mergeVar.getRawRoot()).invoke(evictConnectionMethodEntry, RT.mapUniqueKeys(protocolKeyword, evictableConnectionSourceVar)))), new jdbc$fn__2030())));
		((IFn)resetMethodsVar.getRawRoot()).invoke(evictableConnectionSourceVar.getRawRoot());

		(new jdbc$fn__2043()).invoke();
		(new jdbc$fn__2049()).invoke();

//def connect
		temp = connectVar;
		// By here ConnectionSource and EvictableConnectionSource have each gone through the same
		// clear, assert, merge and reset steps as the value protocols, and two further fn objects
		// have run.
		temp.setMeta((IPersistentMap) connectMeta);
		temp.bindRoot(new jdbc$connect());

//def evict-connection
		temp = evictConnectionVar;
		temp.setMeta((IPersistentMap) evictConnectionMeta);
		// evict-connection's root is a new function object taking a source and a connection.
		temp.bindRoot(new jdbc$evict_connection());

//def connection-source
		temp = connectionSourceFnVar;
		temp.setMeta((IPersistentMap) connectionSourceFnMeta);
		// connection-source's root is a new function object taking db-spec.
		temp.bindRoot(new jdbc$connection_source());

//def execute*
		temp = executeStarVar;
		temp.setMeta((IPersistentMap) executeStarMeta);
		// execute*'s root is a new function object with four- and five-argument arities.
		temp.bindRoot(new jdbc$execute_STAR_());

//def execute
		temp = executeVar;
		temp.setMeta((IPersistentMap) executeMeta);
		// execute's root is a new function object with two- and three-argument arities.
		temp.bindRoot(new jdbc$execute());

//def with-autocommit
		temp = withAutocommitVar;
		temp.setMeta((IPersistentMap) withAutocommitMeta);
		// The root is an ordinary function; setMacro right after marks the var as a macro.
		// setMacro must follow setMeta, because setMeta replaces the whole metadata map and would
		// drop the :macro flag.
		temp.bindRoot(new jdbc$with_autocommit());

		((Var)withAutocommitVar).setMacro();

//def with-rollback
		temp = withRollbackVar;
		temp.setMeta((IPersistentMap) withRollbackMeta);
		// Same order as with-autocommit: metadata, root, then setMacro, so the :macro flag
		// survives.
		temp.bindRoot(new jdbc$with_rollback());

		((Var)withRollbackVar).setMacro();

//def isolation-levels
		temp = isolationLevelsVar;
		temp.setMeta((IPersistentMap) isolationLevelsMeta);
		// Maps each keyword to its java.sql.Connection constant: :none 0, :read-uncommitted 1,
		// :read-committed 2, :repeatable-read 4 and :serializable 8, boxed as Integer.
		// RT.mapUniqueKeys does no duplicate-key check, which holds here because the five keywords
		// differ. It is bound before with-transaction, whose recorded precondition reads it.
		temp.bindRoot(RT.mapUniqueKeys(noneKeyword, Connection.TRANSACTION_NONE, readUncommittedKeyword, Connection.TRANSACTION_READ_UNCOMMITTED, readCommittedKeyword, Connection.TRANSACTION_READ_COMMITTED, repeatableReadKeyword, Connection.TRANSACTION_REPEATABLE_READ, serializableKeyword, Connection.TRANSACTION_SERIALIZABLE));

//def with-transaction
		temp = withTransactionVar;
		temp.setMeta((IPersistentMap) withTransactionMeta);
		// with-transaction is bound after isolation-levels; setMacro follows for the same reason
		// as the other two macros.
		temp.bindRoot(new jdbc$with_transaction());

		((Var)withTransactionVar).setMacro();

//def datasource-config-defaults
		temp = datasourceConfigDefaultsVar;
		temp.setMeta((IPersistentMap) datasourceConfigDefaultsMeta);
		// The root is the map built in __init2 itself, not a copy. It is a persistent map, so
		// merging a db-spec into it produces a new map and leaves the defaults unchanged.
		temp.bindRoot(datasourceConfigDefaults);

//def create-pooled-datasource
		temp = createPooledDatasourceVar;
		temp.setMeta((IPersistentMap) createPooledDatasourceMeta);
		// This is the last def, so if anything earlier in load throws, this var, interned in
		// __init2, stays unbound.
		temp.bindRoot(new jdbc$create_pooled_datasource());

			}
		catch (Throwable thrown)
			{
			// rethrow always throws, so this throw is never reached; it only lets the compiler see
			// that the catch block ends. The caught Throwable leaves load neither wrapped nor
			// logged.
			throw rethrow(thrown);
			}
		}

	//rethrows any throwable, checked or not, without wrapping it
	private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T
		{
		// The cast to T is unchecked and erased, so no check happens at run time and any
		// Throwable, checked ones included, is thrown as is. At the call in load, T is inferred as
		// RuntimeException, which is why load needs no throws clause.
		throw (T) thrown;
		}

}
