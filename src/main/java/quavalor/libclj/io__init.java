/*
 * Sets up the Clojure namespace quavalor.libclj.io when this class is initialized. The static
 * block first fills every static field through __init0, then runs load with a namespace-and-loader
 * binding frame pushed, and pops that frame afterwards. __init0 resolves the clojure.core Vars,
 * keywords, symbols, interface classes and metadata maps that load reads, so load must never run
 * before it. load enters the namespace and invokes several function objects. Then, for Operable
 * and for Executable in turn, it merges signature and method-builder data into the protocol Var,
 * resets its methods, extends it to nil and binds the wrapper Var. Any throwable from load
 * propagates unchanged through rethrow.
 */
package quavalor.libclj;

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
import clojure.lang.RT;
import clojure.lang.Symbol;
import clojure.lang.Tuple;
import clojure.lang.Var;

import java.util.Arrays;

/**
 * Loading this class sets up the namespace quavalor.libclj.io. It defines the protocols Operable
 * (-initialize) and Executable (-execute), extends both to nil, and binds the wrapper Vars
 * initialize and execute.
 */
public class io__init {
	
	/**
	 * Every static field below is assigned once by __init0 and read by load. Each stays null until
	 * __init0 has run, which is why the static block calls __init0 before anything else.
	 */
	public static Var inNs;
	public static AFn namespaceSymbol;
	public static Keyword docKeyword;
	public static AFn namespaceMeta;
	public static AFn clojureCoreSymbol;
	/**
	 * Holds the loaded Operable interface Class. RT.classForName in __init0 resolves it, so class
	 * initialization stops there if the interface class cannot be found.
	 */
	public static Object operableClass;
	public static Var alterMetaVar;
	public static Var operableVar;
	public static Var assocVar;
	public static Var assertSameProtocolVar;
	public static Var alterVarRootVar;
	public static Var mergeVar;
	/**
	 * Map with :on (the interface name as a symbol) and :on-interface (the Class). load assocs
	 * :sigs, :var, :method-map and :method-builders onto it and merges the result into the
	 * Operable Var root.
	 */
	public static AFn operableProtocolOpts;
	public static Keyword sigsKeyword;
	public static AFn initializeSigMap;
	public static Keyword varKeyword;
	public static Keyword methodMapKeyword;
	public static Keyword initializeKeyword;
	/**
	 * Maps :-initialize to itself, so in the :method-map entry the protocol method name and the
	 * interface method name are the same.
	 */
	public static AFn initializeKeywordMap;
	public static Keyword methodBuildersKeyword;
	public static Var internVar;
	public static Var nsVar;
	public static Var withMetaVar;
	public static AFn initializeSymbol;
	/**
	 * Signature entry for -initialize, holding :tag, :name, :arglists and :doc. load merges
	 * {:protocol Operable-Var} into it to form the metadata of the interned -initialize Var.
	 */
	public static AFn initializeTagSpec;
	public static Keyword protocolKeyword;
	public static Var resetMethodsVar;
	public static AFn operableSymbol;
	public static Var extendVar;
	public static Var initializeVar;
	public static AFn initializeMeta;
	public static Object executableClass;
	public static Var executableVar;
	public static AFn executableProtocolOpts;
	public static AFn executeSigMap;
	public static Keyword executeKeyword;
	public static AFn executeKeywordMap;
	public static AFn executeSymbol;
	public static AFn executeTagSpec;
	public static AFn executableSymbol;
	public static Var executeVar;
	public static AFn executeMeta;
	/**
	 * Signature list handed to assert-same-protocol. It holds one symbol, -initialize, which
	 * carries its doc and its two arglists.
	 */
	public static ISeq initializeSigs;
	public static ISeq executeSigs;
	
	
	
	static {
		// Runs first because load reads every static field, and each field is null until this call
		// assigns it.
		__init0();
		// Looks this class up by name only to get its class loader, which pushNSandLoader installs
		// for the code that load runs.
		Class loadClass = RT.classForName("quavalor.libclj.io__init");
		// Pushes a thread-binding frame that includes *ns* and the loader. Without a thread
		// binding of *ns*, the in-ns call inside load could not set it. With the frame in place,
		// the change stays local to this frame.
		clojure.lang.Compiler.pushNSandLoader(loadClass.getClassLoader());
		try {
			load();
		} finally {
			// Pops the frame pushed above even when load throws, so the caller's *ns* and loader
			// bindings are restored. The throwable still propagates and fails class
			// initialization.
			Var.popThreadBindings();
		}
	}
	
	/**
	 * Runs in a fixed order. The namespace must exist and be current before -initialize and
	 * -execute are interned into *ns*. Each protocol's Var root must hold :method-builders before
	 * -reset-methods reads it. Each wrapper Var is bound only after its protocol has been
	 * extended.
	 */
	public static void load() {
		// Any throwable from the steps below, checked or not, leaves through rethrow unchanged. No
		// earlier step is rolled back, so a throw midway leaves the namespace partly set up.
		try {
			((IFn)inNs.getRawRoot()).invoke(namespaceSymbol);
			((AReference)Namespace.find((Symbol)namespaceSymbol)).resetMeta((IPersistentMap)namespaceMeta);
			// Core Clojure setup for this namespace
			((IFn)(new io$loading__6789__auto____280())).invoke();
			// The transaction is skipped only when this namespace is clojure.core itself.
			// namespaceSymbol is always quavalor.libclj.io, so the branch always runs here.
			if(!((Symbol)namespaceSymbol).equals(clojureCoreSymbol)) {
				// runInTransaction runs the Callable io$fn__282 inside a ref transaction. It joins
				// a transaction already running on this thread, or else starts a new one that is
				// retried on conflict.
				java.util.concurrent.Callable body;
				body = new io$fn__282();
				LockingTransaction.runInTransaction(body);
			}
			((IFn)(new io$fn__286())).invoke();
			
			//-------------------------------
			// Operable Protocol Definition
			//-------------------------------
			Object operable = operableClass;
			((IFn)alterMetaVar.getRawRoot()).invoke(operableVar, assocVar.getRawRoot(), docKeyword, null);
			((IFn)assertSameProtocolVar).invoke(operableVar, initializeSigs);
			((IFn)alterVarRootVar.getRawRoot()).invoke(operableVar, mergeVar.getRawRoot(), ((IFn)assocVar.getRawRoot()).invoke(operableProtocolOpts, sigsKeyword, initializeSigMap, varKeyword, operableVar, methodMapKeyword, initializeKeywordMap, methodBuildersKeyword, RT.mapUniqueKeys(((IFn)internVar.getRawRoot()).invoke(nsVar.get(), ((IFn)withMetaVar.getRawRoot()).invoke(initializeSymbol, ((IFn)mergeVar.getRawRoot()).invoke(initializeTagSpec, RT.mapUniqueKeys(protocolKeyword, operableVar)))), new io$fn__289())));
			((IFn)resetMethodsVar.getRawRoot()).invoke(operableVar.getRawRoot());
			
			//-----------------------------
			// Operable Protocol Extension
			//-----------------------------
			Object extendTo = operableSymbol;
			((IFn)extendVar.getRawRoot()).invoke(null, operableVar.getRawRoot(), RT.mapUniqueKeys(initializeKeyword, new io$fn__310()));
			
			//-------------------------------
			// Initialize Function Definition
			//-------------------------------
			Var var = initializeVar;
			// The metadata is set before bindRoot, so the wrapper's doc and arglists are in place
			// by the time the Var has a callable root.
			var.setMeta((IPersistentMap)initializeMeta);
			// bindRoot makes io$initialize the root value, which every thread sees unless it has
			// its own binding of this Var.
			var.bindRoot(new io$initialize());
			
			((IFn)(new io$fn__317())).invoke();
			
			//-------------------------------
			// Executable Protocol Definition
			//-------------------------------
			Object executable = executableClass;
			((IFn)alterMetaVar.getRawRoot()).invoke(executableVar, assocVar.getRawRoot(), docKeyword, null);
			((IFn)assertSameProtocolVar).invoke(executableVar, executeSigs);
			((IFn)alterVarRootVar.getRawRoot()).invoke(executableVar, mergeVar.getRawRoot(), ((IFn)assocVar.getRawRoot()).invoke(executableProtocolOpts, sigsKeyword, executeSigMap, varKeyword, executableVar, methodMapKeyword, executeKeywordMap, methodBuildersKeyword, RT.mapUniqueKeys(((IFn)internVar.getRawRoot()).invoke(nsVar.get(), ((IFn)withMetaVar.getRawRoot()).invoke(executeSymbol, ((IFn)mergeVar.getRawRoot()).invoke(executeTagSpec, RT.mapUniqueKeys(protocolKeyword, executableVar)))), new io$fn__320())));
			((IFn)resetMethodsVar.getRawRoot()).invoke(executableVar.getRawRoot());
			
			//-----------------------------
			// Executable Protocol Extension
			//-----------------------------
			Object extendTo2 = executableSymbol;
			((IFn)extendVar.getRawRoot()).invoke(null, executableVar.getRawRoot(), RT.mapUniqueKeys(executeKeyword, new io$fn__337()));
			
			//-------------------------------
			// Execute Function Definition
			//-------------------------------
			Var var2 = executeVar;
			// Same order as for initialize: metadata first, then the root function.
			var2.setMeta((IPersistentMap)executeMeta);
			// Binds io$execute as the root of execute. This is the last step of load, so execute
			// gets a root only if every step above has succeeded.
			var2.bindRoot(new io$execute());
		} catch (Throwable thrown) {
			// rethrow never returns. Writing throw in front lets the compiler treat the catch
			// block as ending here, while the original throwable is what actually propagates.
			throw rethrow(thrown);
		}
	}
	
	/**
	 * Resolves every reference that load needs. RT.var interns each named Var, creating it in its
	 * namespace if absent, so the quavalor.libclj.io Vars exist here before load binds them. This
	 * runs outside load's try block, so a throw here, such as a missing interface class, escapes
	 * the static block directly.
	 */
	public static void __init0() {
		inNs = (Var)RT.var("clojure.core", "in-ns");
		// The namespace symbol carries the same doc map as namespaceMeta. load passes the symbol
		// to in-ns, then installs namespaceMeta on the namespace with resetMeta, replacing any
		// earlier namespace metadata.
		namespaceSymbol = (AFn)((IObj)Symbol.intern((String)null, "quavalor.libclj.io")).withMeta((IPersistentMap)RT.map(new Object[] { RT.keyword(null, "doc"), "This namespace defines a set of protocols, interfaces, and functions for\n  general purpose I/O activies and resource management." }));
		docKeyword = (Keyword)RT.keyword(null, "doc");
		namespaceMeta = (AFn)RT.map(new Object[] { RT.keyword(null, "doc"), "This namespace defines a set of protocols, interfaces, and functions for\n  general purpose I/O activies and resource management." });
		// Compared with namespaceSymbol in load. Symbol.equals ignores metadata, so only namespace
		// and name take part in that comparison.
		clojureCoreSymbol = (AFn)Symbol.intern((String)null, "clojure.core");
		operableClass = RT.classForName("quavalor.libclj.io.Operable");
		alterMetaVar = (Var)RT.var("clojure.core", "alter-meta!");
		// Interns the protocol Var quavalor.libclj.io/Operable. load later sets its :doc to nil,
		// merges the protocol map into its root and resets its methods.
		operableVar = (Var)RT.var("quavalor.libclj.io", "Operable");
		assocVar = (Var)RT.var("clojure.core", "assoc");
		assertSameProtocolVar = (Var)RT.var("clojure.core", "assert-same-protocol");
		// Both arglists start with this and context, and the second adds opts, giving -initialize
		// its two arities.
		initializeSigs = (ISeq)PersistentList.create(Arrays.asList(((IObj)Symbol.intern((String)null, "-initialize")).withMeta((IPersistentMap)RT.map(new Object[] { RT.keyword(null, "doc"), "Given an Operable, a Context/Connection/Conduit, and optionally a map of options\n               Return an Executable, Operable context that:\n                * Implements java.lang.AutoCloseable\n                * Satisfies Executable (not strictly enforced)\n\n               This 'Executable Operable context' creates a live session over the Context/Connection/Conduit,\n               for a given operation scoped to that session.\n               On `.close` the session should be terminated and all resources should be cleaned up.\n               Sometimes this 'Executable Operable context' is referred to as a 'sessioned operation'.\n\n               If `nil` is passed as the Operable, this will return `nil`", RT.keyword(null, "arglists"), PersistentList.create(Arrays.asList(Tuple.create(Symbol.intern((String)null, "this"), Symbol.intern((String)null, "context")), Tuple.create(Symbol.intern((String)null, "this"), Symbol.intern((String)null, "context"), Symbol.intern((String)null, "opts")))) }))));
		alterVarRootVar = (Var)RT.var("clojure.core", "alter-var-root");
		mergeVar = (Var)RT.var("clojure.core", "merge");
		operableProtocolOpts = (AFn)RT.map(new Object[] { RT.keyword(null, "on"), Symbol.intern((String)null, "quavalor.libclj.io.Operable"), RT.keyword(null, "on-interface"), RT.classForName("quavalor.libclj.io.Operable") });
		sigsKeyword = (Keyword)RT.keyword(null, "sigs");
		// Keyed by :-initialize; the inner map has the same four entries as initializeTagSpec.
		// load stores this outer map under :sigs in the Operable root.
		initializeSigMap = (AFn)RT.map(new Object[] { RT.keyword(null, "-initialize"), RT.map(new Object[] { RT.keyword(null, "tag"), null, RT.keyword(null, "name"), ((IObj)Symbol.intern((String)null, "-initialize")).withMeta((IPersistentMap)RT.map(new Object[] { RT.keyword(null, "doc"), "Given an Operable, a Context/Connection/Conduit, and optionally a map of options\n               Return an Executable, Operable context that:\n                * Implements java.lang.AutoCloseable\n                * Satisfies Executable (not strictly enforced)\n\n               This 'Executable Operable context' creates a live session over the Context/Connection/Conduit,\n               for a given operation scoped to that session.\n               On `.close` the session should be terminated and all resources should be cleaned up.\n               Sometimes this 'Executable Operable context' is referred to as a 'sessioned operation'.\n\n               If `nil` is passed as the Operable, this will return `nil`", RT.keyword(null, "arglists"), PersistentList.create(Arrays.asList(Tuple.create(Symbol.intern((String)null, "this"), Symbol.intern((String)null, "context")), Tuple.create(Symbol.intern((String)null, "this"), Symbol.intern((String)null, "context"), Symbol.intern((String)null, "opts")))) })), RT.keyword(null, "arglists"), PersistentList.create(Arrays.asList(Tuple.create(Symbol.intern((String)null, "this"), Symbol.intern((String)null, "context")), Tuple.create(Symbol.intern((String)null, "this"), Symbol.intern((String)null, "context"), Symbol.intern((String)null, "opts")))), RT.keyword(null, "doc"), "Given an Operable, a Context/Connection/Conduit, and optionally a map of options\n               Return an Executable, Operable context that:\n                * Implements java.lang.AutoCloseable\n                * Satisfies Executable (not strictly enforced)\n\n               This 'Executable Operable context' creates a live session over the Context/Connection/Conduit,\n               for a given operation scoped to that session.\n               On `.close` the session should be terminated and all resources should be cleaned up.\n               Sometimes this 'Executable Operable context' is referred to as a 'sessioned operation'.\n\n               If `nil` is passed as the Operable, this will return `nil`" }) });
		varKeyword = (Keyword)RT.keyword(null, "var");
		methodMapKeyword = (Keyword)RT.keyword(null, "method-map");
		initializeKeyword = (Keyword)RT.keyword(null, "-initialize");
		initializeKeywordMap = (AFn)RT.map(new Object[] { RT.keyword(null, "-initialize"), RT.keyword(null, "-initialize") });
		methodBuildersKeyword = (Keyword)RT.keyword(null, "method-builders");
		internVar = (Var)RT.var("clojure.core", "intern");
		// load reads *ns* through nsVar.get() after in-ns has made quavalor.libclj.io current, so
		// the method Vars are interned in that namespace.
		nsVar = (Var)RT.var("clojure.core", "*ns*");
		withMetaVar = (Var)RT.var("clojure.core", "with-meta");
		// In load, with-meta replaces this symbol's metadata with the merged tag spec. intern then
		// copies the symbol's metadata onto the -initialize Var, so the Var's metadata comes from
		// that merged map.
		initializeSymbol = (AFn)((IObj)Symbol.intern((String)null, "-initialize")).withMeta((IPersistentMap)RT.map(new Object[] { RT.keyword(null, "doc"), "Given an Operable, a Context/Connection/Conduit, and optionally a map of options\n               Return an Executable, Operable context that:\n                * Implements java.lang.AutoCloseable\n                * Satisfies Executable (not strictly enforced)\n\n               This 'Executable Operable context' creates a live session over the Context/Connection/Conduit,\n               for a given operation scoped to that session.\n               On `.close` the session should be terminated and all resources should be cleaned up.\n               Sometimes this 'Executable Operable context' is referred to as a 'sessioned operation'.\n\n               If `nil` is passed as the Operable, this will return `nil`", RT.keyword(null, "arglists"), PersistentList.create(Arrays.asList(Tuple.create(Symbol.intern((String)null, "this"), Symbol.intern((String)null, "context")), Tuple.create(Symbol.intern((String)null, "this"), Symbol.intern((String)null, "context"), Symbol.intern((String)null, "opts")))) }));
		initializeTagSpec = (AFn)RT.map(new Object[] { RT.keyword(null, "tag"), null, RT.keyword(null, "name"), ((IObj)Symbol.intern((String)null, "-initialize")).withMeta((IPersistentMap)RT.map(new Object[] { RT.keyword(null, "doc"), "Given an Operable, a Context/Connection/Conduit, and optionally a map of options\n               Return an Executable, Operable context that:\n                * Implements java.lang.AutoCloseable\n                * Satisfies Executable (not strictly enforced)\n\n               This 'Executable Operable context' creates a live session over the Context/Connection/Conduit,\n               for a given operation scoped to that session.\n               On `.close` the session should be terminated and all resources should be cleaned up.\n               Sometimes this 'Executable Operable context' is referred to as a 'sessioned operation'.\n\n               If `nil` is passed as the Operable, this will return `nil`", RT.keyword(null, "arglists"), PersistentList.create(Arrays.asList(Tuple.create(Symbol.intern((String)null, "this"), Symbol.intern((String)null, "context")), Tuple.create(Symbol.intern((String)null, "this"), Symbol.intern((String)null, "context"), Symbol.intern((String)null, "opts")))) })), RT.keyword(null, "arglists"), PersistentList.create(Arrays.asList(Tuple.create(Symbol.intern((String)null, "this"), Symbol.intern((String)null, "context")), Tuple.create(Symbol.intern((String)null, "this"), Symbol.intern((String)null, "context"), Symbol.intern((String)null, "opts")))), RT.keyword(null, "doc"), "Given an Operable, a Context/Connection/Conduit, and optionally a map of options\n               Return an Executable, Operable context that:\n                * Implements java.lang.AutoCloseable\n                * Satisfies Executable (not strictly enforced)\n\n               This 'Executable Operable context' creates a live session over the Context/Connection/Conduit,\n               for a given operation scoped to that session.\n               On `.close` the session should be terminated and all resources should be cleaned up.\n               Sometimes this 'Executable Operable context' is referred to as a 'sessioned operation'.\n\n               If `nil` is passed as the Operable, this will return `nil`" });
		protocolKeyword = (Keyword)RT.keyword(null, "protocol");
		// -reset-methods rebuilds a protocol's method functions from its :method-builders. load
		// calls it right after each alter-var-root that installs those builders.
		resetMethodsVar = (Var)RT.var("clojure.core", "-reset-methods");
		operableSymbol = (AFn)Symbol.intern((String)null, "Operable");
		// load calls extend with nil as the type. As a result, -initialize and -execute called on
		// nil dispatch to io$fn__310 and io$fn__337.
		extendVar = (Var)RT.var("clojure.core", "extend");
		initializeVar = (Var)RT.var("quavalor.libclj.io", "initialize");
		// Two arities, [operable context] and [operable context opts]. Each records the
		// postcondition (or (instance? java.lang.AutoCloseable %) (nil? %)) in its arglist
		// metadata. The :line, :column and :file entries are source positions in
		// quavalor/libclj/io.clj.
		initializeMeta = (AFn)RT.map(new Object[] { RT.keyword(null, "arglists"), PersistentList.create(Arrays.asList(((IObj)Tuple.create(Symbol.intern((String)null, "operable"), Symbol.intern((String)null, "context"))).withMeta((IPersistentMap)RT.map(new Object[] { RT.keyword(null, "post"), Tuple.create(((IObj)PersistentList.create(Arrays.asList(Symbol.intern((String)null, "or"), ((IObj)PersistentList.create(Arrays.asList(Symbol.intern((String)null, "instance?"), Symbol.intern((String)null, "java.lang.AutoCloseable"), Symbol.intern((String)null, "%")))).withMeta((IPersistentMap)RT.map(new Object[] { RT.keyword(null, "line"), 34, RT.keyword(null, "column"), 16 })), ((IObj)PersistentList.create(Arrays.asList(Symbol.intern((String)null, "nil?"), Symbol.intern((String)null, "%")))).withMeta((IPersistentMap)RT.map(new Object[] { RT.keyword(null, "line"), 35, RT.keyword(null, "column"), 16 }))))).withMeta((IPersistentMap)RT.map(new Object[] { RT.keyword(null, "line"), 34, RT.keyword(null, "column"), 12 }))) })), ((IObj)Tuple.create(Symbol.intern((String)null, "operable"), Symbol.intern((String)null, "context"), Symbol.intern((String)null, "opts"))).withMeta((IPersistentMap)RT.map(new Object[] { RT.keyword(null, "post"), Tuple.create(((IObj)PersistentList.create(Arrays.asList(Symbol.intern((String)null, "or"), ((IObj)PersistentList.create(Arrays.asList(Symbol.intern((String)null, "instance?"), Symbol.intern((String)null, "java.lang.AutoCloseable"), Symbol.intern((String)null, "%")))).withMeta((IPersistentMap)RT.map(new Object[] { RT.keyword(null, "line"), 38, RT.keyword(null, "column"), 16 })), ((IObj)PersistentList.create(Arrays.asList(Symbol.intern((String)null, "nil?"), Symbol.intern((String)null, "%")))).withMeta((IPersistentMap)RT.map(new Object[] { RT.keyword(null, "line"), 39, RT.keyword(null, "column"), 16 }))))).withMeta((IPersistentMap)RT.map(new Object[] { RT.keyword(null, "line"), 38, RT.keyword(null, "column"), 12 }))) })))), RT.keyword(null, "doc"), "Wrapper function for -initialize of the Operable protocol.\n  This wrapper function enforces contracts.\n\n  See: -initialize", RT.keyword(null, "line"), 28, RT.keyword(null, "column"), 1, RT.keyword(null, "file"), "quavalor/libclj/io.clj" });
		// From here on, each field is the Executable counterpart of an Operable field above and is
		// used in the second half of load in the same order.
		executableClass = RT.classForName("quavalor.libclj.io.Executable");
		executableVar = (Var)RT.var("quavalor.libclj.io", "Executable");
		// -execute has the arities [this] and [this params], recorded here for
		// assert-same-protocol.
		executeSigs = (ISeq)PersistentList.create(Arrays.asList(((IObj)Symbol.intern((String)null, "-execute")).withMeta((IPersistentMap)RT.map(new Object[] { RT.keyword(null, "doc"), "Given an Executable and optionally some parameters (which are specific to the Executable entity/operation),\n            perform an execution and return the result.\n\n            It is intended that these executions happen within the scope of\n            acquired resources (which are encapsulated in 'this', the Executable),\n            but that is not strictly enforced.\n\n            There is no contract on the return of a call to `-execute`, it is 'Any'.\n\n            If `nil` is passed as the Executable, this will return `nil`", RT.keyword(null, "arglists"), PersistentList.create(Arrays.asList(Tuple.create(Symbol.intern((String)null, "this")), Tuple.create(Symbol.intern((String)null, "this"), Symbol.intern((String)null, "params")))) }))));
		executableProtocolOpts = (AFn)RT.map(new Object[] { RT.keyword(null, "on"), Symbol.intern((String)null, "quavalor.libclj.io.Executable"), RT.keyword(null, "on-interface"), RT.classForName("quavalor.libclj.io.Executable") });
		executeSigMap = (AFn)RT.map(new Object[] { RT.keyword(null, "-execute"), RT.map(new Object[] { RT.keyword(null, "tag"), null, RT.keyword(null, "name"), ((IObj)Symbol.intern((String)null, "-execute")).withMeta((IPersistentMap)RT.map(new Object[] { RT.keyword(null, "doc"), "Given an Executable and optionally some parameters (which are specific to the Executable entity/operation),\n            perform an execution and return the result.\n\n            It is intended that these executions happen within the scope of\n            acquired resources (which are encapsulated in 'this', the Executable),\n            but that is not strictly enforced.\n\n            There is no contract on the return of a call to `-execute`, it is 'Any'.\n\n            If `nil` is passed as the Executable, this will return `nil`", RT.keyword(null, "arglists"), PersistentList.create(Arrays.asList(Tuple.create(Symbol.intern((String)null, "this")), Tuple.create(Symbol.intern((String)null, "this"), Symbol.intern((String)null, "params")))) })), RT.keyword(null, "arglists"), PersistentList.create(Arrays.asList(Tuple.create(Symbol.intern((String)null, "this")), Tuple.create(Symbol.intern((String)null, "this"), Symbol.intern((String)null, "params")))), RT.keyword(null, "doc"), "Given an Executable and optionally some parameters (which are specific to the Executable entity/operation),\n            perform an execution and return the result.\n\n            It is intended that these executions happen within the scope of\n            acquired resources (which are encapsulated in 'this', the Executable),\n            but that is not strictly enforced.\n\n            There is no contract on the return of a call to `-execute`, it is 'Any'.\n\n            If `nil` is passed as the Executable, this will return `nil`" }) });
		executeKeyword = (Keyword)RT.keyword(null, "-execute");
		executeKeywordMap = (AFn)RT.map(new Object[] { RT.keyword(null, "-execute"), RT.keyword(null, "-execute") });
		executeSymbol = (AFn)((IObj)Symbol.intern((String)null, "-execute")).withMeta((IPersistentMap)RT.map(new Object[] { RT.keyword(null, "doc"), "Given an Executable and optionally some parameters (which are specific to the Executable entity/operation),\n            perform an execution and return the result.\n\n            It is intended that these executions happen within the scope of\n            acquired resources (which are encapsulated in 'this', the Executable),\n            but that is not strictly enforced.\n\n            There is no contract on the return of a call to `-execute`, it is 'Any'.\n\n            If `nil` is passed as the Executable, this will return `nil`", RT.keyword(null, "arglists"), PersistentList.create(Arrays.asList(Tuple.create(Symbol.intern((String)null, "this")), Tuple.create(Symbol.intern((String)null, "this"), Symbol.intern((String)null, "params")))) }));
		// load merges {:protocol Executable-Var} into this map to form the metadata of the
		// interned -execute Var.
		executeTagSpec = (AFn)RT.map(new Object[] { RT.keyword(null, "tag"), null, RT.keyword(null, "name"), ((IObj)Symbol.intern((String)null, "-execute")).withMeta((IPersistentMap)RT.map(new Object[] { RT.keyword(null, "doc"), "Given an Executable and optionally some parameters (which are specific to the Executable entity/operation),\n            perform an execution and return the result.\n\n            It is intended that these executions happen within the scope of\n            acquired resources (which are encapsulated in 'this', the Executable),\n            but that is not strictly enforced.\n\n            There is no contract on the return of a call to `-execute`, it is 'Any'.\n\n            If `nil` is passed as the Executable, this will return `nil`", RT.keyword(null, "arglists"), PersistentList.create(Arrays.asList(Tuple.create(Symbol.intern((String)null, "this")), Tuple.create(Symbol.intern((String)null, "this"), Symbol.intern((String)null, "params")))) })), RT.keyword(null, "arglists"), PersistentList.create(Arrays.asList(Tuple.create(Symbol.intern((String)null, "this")), Tuple.create(Symbol.intern((String)null, "this"), Symbol.intern((String)null, "params")))), RT.keyword(null, "doc"), "Given an Executable and optionally some parameters (which are specific to the Executable entity/operation),\n            perform an execution and return the result.\n\n            It is intended that these executions happen within the scope of\n            acquired resources (which are encapsulated in 'this', the Executable),\n            but that is not strictly enforced.\n\n            There is no contract on the return of a call to `-execute`, it is 'Any'.\n\n            If `nil` is passed as the Executable, this will return `nil`" });
		executableSymbol = (AFn)Symbol.intern((String)null, "Executable");
		executeVar = (Var)RT.var("quavalor.libclj.io", "execute");
		// Unlike initializeMeta, these arglists carry no :post metadata. The :line, :column and
		// :file entries locate the definition in quavalor/libclj/io.clj.
		executeMeta = (AFn)RT.map(new Object[] { RT.keyword(null, "arglists"), PersistentList.create(Arrays.asList(Tuple.create(Symbol.intern((String)null, "executable")), Tuple.create(Symbol.intern((String)null, "executable"), Symbol.intern((String)null, "params")))), RT.keyword(null, "doc"), "Wrapper function for -execute of the Executable protocol\n  This wrapper function enforces contracts.\n\n  See: -execute", RT.keyword(null, "line"), 64, RT.keyword(null, "column"), 1, RT.keyword(null, "file"), "quavalor/libclj/io.clj" });
	}
	
	// Rethrows any throwable, checked or not, without declaring it
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
		// The cast is unchecked because T is erased, so it never fails at run time. The caller
		// infers T as RuntimeException, which lets a checked throwable escape without a throws
		// clause.
		throw (T) thrown;
	}

}
