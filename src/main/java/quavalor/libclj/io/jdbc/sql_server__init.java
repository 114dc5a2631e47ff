/*
 * Loads a Clojure namespace when the class is initialized. __init0 first fills the static fields
 * with resolved vars and metadata maps. load then uses them to switch into the namespace, bind
 * encode-params and with-snapshot, and add methods keyed :mssql and :jtds to two multimethods
 * owned by quavalor.libclj.io.jdbc. The static fields are the only state the two methods share, so
 * __init0 must run before load; until then every field is null.
 */
package quavalor.libclj.io.jdbc;

import clojure.lang.AFn;
import clojure.lang.AReference;
import clojure.lang.IFn;
import clojure.lang.IObj;
import clojure.lang.IPersistentMap;
import clojure.lang.Keyword;
import clojure.lang.LockingTransaction;
import clojure.lang.MultiFn;
import clojure.lang.Namespace;
import clojure.lang.PersistentList;
import clojure.lang.RT;
import clojure.lang.Symbol;
import clojure.lang.Tuple;
import clojure.lang.Util;
import clojure.lang.Var;

import java.util.Arrays;

/**
 * Loader class for quavalor.libclj.io.jdbc.sql-server. Loading it also adds SQL Server methods to
 * shared multimethods.
 */
public class sql_server__init {
/**
 * load calls the root of clojure.core/in-ns with nsSymbol, which creates the namespace if needed
 * and makes it current for the rest of loading.
 */
static public Var inNs;
static public AFn nsSymbol;
/**
 * The same doc map that is attached to nsSymbol, applied here to the Namespace object itself
 * through resetMeta.
 */
static public AFn nsMeta;
static public AFn clojureCoreSymbol;
static public Var encodeParams;
static public AFn encodeParamsMeta;
static public Var connectionString;
/**
 * The two dispatch values used by load; each one gets its own method on both connection-string and
 * pooling-data-source.
 */
static public Keyword mssqlKeyword;
static public Keyword jtdsKeyword;
static public Var poolingDataSource;
static public Var withSnapshot;
static public AFn withSnapshotMeta;

static {

	// Must run first, because load casts and dereferences the fields that are filled here.
	__init0();
	// pushNSandLoader pushes thread bindings that must be popped once the namespace is loaded
	clojure.lang.Compiler.pushNSandLoader(RT.classForName("quavalor.libclj.io.jdbc.sql_server__init").getClassLoader());
	try {
		load();
	}finally {
		// Runs even when load throws, so the pushed bindings never outlive class initialization.
		Var.popThreadBindings();
	}
}

/**
 * Any Throwable, checked ones included, is rethrown as is through Util.sneakyThrow, so load needs
 * no throws clause.
 */
public static void load() {
	{try{
	
	((IFn)inNs.getRawRoot()).invoke(nsSymbol);
	((AReference)Namespace.find((Symbol)nsSymbol)).resetMeta((IPersistentMap)nsMeta);
	sql_server$loading__6789__auto____2127 loading__6789__auto_ = new sql_server$loading__6789__auto____2127();
	loading__6789__auto_.invoke();
	// nsSymbol here is never clojure.core, so this condition is always true and the function
	// always runs inside a LockingTransaction.
	if (!((Symbol)nsSymbol).equals(clojureCoreSymbol)) {
		LockingTransaction.runInTransaction(new sql_server$fn__2129());
	}
	
	{Var v = encodeParams;
		// Metadata goes on before the root is bound; its arglists record a single two-argument
		// signature [k v].
		v.setMeta((IPersistentMap)encodeParamsMeta);
		v.bindRoot(new sql_server$encode_params());}
((MultiFn)connectionString.getRawRoot()).addMethod(mssqlKeyword, new sql_server$fn__2136());
	((MultiFn)connectionString.getRawRoot()).addMethod(jtdsKeyword, new sql_server$fn__2139());
	((MultiFn)poolingDataSource.getRawRoot()).addMethod(mssqlKeyword, new sql_server$fn__2142());
	((MultiFn)poolingDataSource.getRawRoot()).addMethod(jtdsKeyword, new sql_server$fn__2145());
{Var v = withSnapshot;
		// This metadata marks the var :deprecated and gives it one variadic signature, [conn &
		// body].
		v.setMeta((IPersistentMap)withSnapshotMeta);
		// setMacro runs after the root is bound, so the compiler expands with-snapshot as a macro
		// rather than calling it.
		v.bindRoot(new sql_server$with_snapshot());}
((Var)withSnapshot).setMacro();
return;
	}catch(Throwable t){throw Util.sneakyThrow(t);}
}
}

public static void __init0() {
	
	inNs = (Var)RT.var("clojure.core","in-ns");
	// The doc map is built twice, once here on the symbol and once for nsMeta; the two maps hold
	// the same entry.
	nsSymbol = ((AFn)(((IObj)(Symbol.intern((String)null,"quavalor.libclj.io.jdbc.sql-server"))).withMeta((IPersistentMap)RT.map(RT.keyword((String)null,"doc"), "A library for working with SQL Server."))));
	nsMeta = ((AFn)(RT.map(RT.keyword((String)null,"doc"), "A library for working with SQL Server.")));
	clojureCoreSymbol = ((AFn)(Symbol.intern((String)null,"clojure.core")));
	encodeParams = (Var)RT.var("quavalor.libclj.io.jdbc.sql-server","encode-params");
	// The :line, :column and :file entries give where encode-params is defined in sql_server.clj.
	encodeParamsMeta = ((AFn)(RT.map(RT.keyword((String)null,"arglists"), PersistentList.create(Arrays.asList(new Object[]{Tuple.create(Tuple.create(Symbol.intern((String)null,"k"), Symbol.intern((String)null,"v")))})), RT.keyword((String)null,"line"), 8, RT.keyword((String)null,"column"), 1, RT.keyword((String)null,"file"), "quavalor/libclj/io/jdbc/sql_server.clj")));
	// This var belongs to quavalor.libclj.io.jdbc, not this namespace. Its root must already be a
	// MultiFn, or the cast in load() fails.
	connectionString = (Var)RT.var("quavalor.libclj.io.jdbc","connection-string");
	mssqlKeyword = (Keyword)RT.keyword((String)null, "mssql");
	jtdsKeyword = (Keyword)RT.keyword((String)null, "jtds");
	// Like connectionString, this var belongs to quavalor.libclj.io.jdbc; addMethod replaces any
	// method already registered under the same keyword.
	poolingDataSource = (Var)RT.var("quavalor.libclj.io.jdbc","pooling-data-source");
	// Like encode-params, this var is owned by this namespace, unlike the two multimethod vars.
	withSnapshot = (Var)RT.var("quavalor.libclj.io.jdbc.sql-server","with-snapshot");
	withSnapshotMeta = ((AFn)(RT.map(RT.keyword((String)null,"deprecated"), Boolean.TRUE, RT.keyword((String)null,"arglists"), PersistentList.create(Arrays.asList(new Object[]{Tuple.create(Symbol.intern((String)null,"conn"), Symbol.intern((String)null,"&"), Symbol.intern((String)null,"body"))})), RT.keyword((String)null,"doc"), "DEPRECATED. Instead, just issue SET TRANSACTION ISOLATION LEVEL\n  SNAPSHOT calls in your code explicitly. This performs better, and\n  really, you're fooling yourself if you thought you could compose SQL\n  calls in a sensible way via layers of abstraction. You will still\n  need a `(with-autocommit conn false ...)`\n\n  Expands to execute `body` statements executed through `conn` under a\n  snapshot isolation transaction.", RT.keyword((String)null,"line"), 107, RT.keyword((String)null,"column"), 1, RT.keyword((String)null,"file"), "quavalor/libclj/io/jdbc/sql_server.clj")));
}
}
