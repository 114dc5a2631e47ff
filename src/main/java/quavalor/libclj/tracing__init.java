/*
 * Loads the quavalor.libclj.tracing namespace when the class is initialized. __init0 resolves
 * every var that load touches and builds their metadata maps into static fields; load then
 * switches into the namespace, runs its loading steps, and binds each var's root in a fixed order.
 * Only trace-header-lower gets a computed value: the X-Ray TraceHeader.HEADER_KEY passed through
 * clojure.string/lower-case once at load time. The other five roots are function objects. The
 * static fields are shared between the two methods, so __init0 has to run first, and the pushed
 * namespace and loader bindings are popped in a finally block even if loading fails.
 */
package quavalor.libclj;

import clojure.lang.AFn;
import clojure.lang.AReference;
import clojure.lang.IFn;
import clojure.lang.IObj;
import clojure.lang.IPersistentMap;
import clojure.lang.LockingTransaction;
import clojure.lang.Namespace;
import clojure.lang.PersistentList;
import clojure.lang.RT;
import clojure.lang.Symbol;
import clojure.lang.Tuple;
import clojure.lang.Util;
import clojure.lang.Var;

import com.amazonaws.xray.entities.TraceHeader;

import java.util.Arrays;

/**
 * Loader class for the quavalor.libclj.tracing namespace. Its static block defines every var of that
 * namespace once per class loader.
 */
public class tracing__init {
/**
 * load invokes the root of this var with nsSymbol, which creates the tracing namespace if it is
 * absent and makes it current before any var is bound.
 */
static public Var inNs;
static public AFn nsSymbol;
static public AFn nsMeta;
static public AFn clojureCoreSymbol;
/**
 * Holds a string computed once during load, not a function; its metadata carries only the source
 * location and no arglists or doc.
 */
static public Var traceHeaderLower;
static public AFn traceHeaderLowerMeta;
/**
 * Read at load time to compute trace-header-lower, so clojure.string must already be loaded when
 * load runs; an unbound root would throw on invoke.
 */
static public Var lowerCase;
static public Var traceHeader;
static public AFn traceHeaderMeta;
/**
 * Its metadata lists two arities: [span-name trace-header] and [span-name trace-header opts].
 */
static public Var continuedSpan;
static public AFn continuedSpanMeta;
/**
 * Holds aws-trace?, a one-argument predicate over a span according to its arglists; its metadata
 * lives in awsTraceMeta.
 */
static public Var awsTraceQmark;
static public AFn awsTraceMeta;
/**
 * tag-sql and tag-http each accept either a data map alone or a span followed by a data map.
 */
static public Var tagSql;
static public AFn tagSqlMeta;
static public Var tagHttp;
static public AFn tagHttpMeta;

static {

	// Must precede load, which dereferences every field set here; before this call those fields
	// are null.
	__init0();
	// pushNSandLoader pushes thread bindings that must be popped once the namespace is loaded
	clojure.lang.Compiler.pushNSandLoader(RT.classForName("quavalor.libclj.tracing__init").getClassLoader());
	try {
		load();
	}finally {
		// Always reached, even when load throws, so the thread bindings pushed above are removed
		// before initialization finishes or fails.
		Var.popThreadBindings();
	}
}

/**
 * Any Throwable is rethrown unchanged through Util.sneakyThrow, which lets load stay free of
 * throws clauses while checked exceptions still propagate.
 */
public static void load() {
	{try{
	
	((IFn)inNs.getRawRoot()).invoke(nsSymbol);
	((AReference)Namespace.find((Symbol)nsSymbol)).resetMeta((IPersistentMap)nsMeta);
	tracing$loading__6789__auto____1736 loading__6789__auto_ = new tracing$loading__6789__auto____1736();
	// Invoked after in-ns and resetMeta have made the namespace current, and before any var of
	// this namespace gets a root.
	loading__6789__auto_.invoke();
	// This is skipped only while loading clojure.core itself. nsSymbol is quavalor.libclj.tracing
	// here, so the transaction always runs.
	if (!((Symbol)nsSymbol).equals(clojureCoreSymbol)) {
		LockingTransaction.runInTransaction(new tracing$fn__1738());
	}
	
	{Var v = traceHeaderLower;
		// Metadata is applied before bindRoot, and the same order holds for every var below, so
		// each var already has its metadata when its root appears.
		v.setMeta((IPersistentMap)traceHeaderLowerMeta);
		// Evaluated exactly once, here: the lower-cased form of TraceHeader.HEADER_KEY becomes a
		// fixed string root, and later readers reuse it without calling lower-case again.
		v.bindRoot(((IFn)lowerCase.getRawRoot()).invoke(TraceHeader.HEADER_KEY));}
{Var v = traceHeader;
		v.setMeta((IPersistentMap)traceHeaderMeta);
		// trace-header takes a single headers argument, per the arglists in traceHeaderMeta.
		v.bindRoot(new tracing$trace_header());}
{Var v = continuedSpan;
		v.setMeta((IPersistentMap)continuedSpanMeta);
		v.bindRoot(new tracing$continued_span());}
{Var v = awsTraceQmark;
		v.setMeta((IPersistentMap)awsTraceMeta);
		v.bindRoot(new tracing$aws_trace_QMARK_());}
{Var v = tagSql;
		v.setMeta((IPersistentMap)tagSqlMeta);
		// Vars are bound in source order, so if one of these constructors throws, the vars that
		// follow are left without roots from this load.
		v.bindRoot(new tracing$tag_sql());}
{Var v = tagHttp;
		v.setMeta((IPersistentMap)tagHttpMeta);
		v.bindRoot(new tracing$tag_http());}
// Reached only after all six vars have been bound.
return;
	}catch(Throwable t){throw Util.sneakyThrow(t);}
}
}

/**
 * Only resolves vars and builds values, without binding any of them; RT.var interns each var and
 * creates its namespace if absent, so every var exists before load binds it.
 */
public static void __init0() {
	
	inNs = (Var)RT.var("clojure.core","in-ns");
	// The same doc text is built twice, once as metadata on the symbol and once as nsMeta for the
	// Namespace object.
	nsSymbol = ((AFn)(((IObj)(Symbol.intern((String)null,"quavalor.libclj.tracing"))).withMeta((IPersistentMap)RT.map(RT.keyword((String)null,"doc"), "Tracing utilities specific to how we use tracing with AWS X-Ray.\n  These utilities will likely migrate into Pedestal and complemented with\n  tracing utilities for Opentelemetry/OpenTelemetry if we migrate everything over\n  DataDog."))));
	nsMeta = ((AFn)(RT.map(RT.keyword((String)null,"doc"), "Tracing utilities specific to how we use tracing with AWS X-Ray.\n  These utilities will likely migrate into Pedestal and complemented with\n  tracing utilities for Opentelemetry/OpenTelemetry if we migrate everything over\n  DataDog.")));
	clojureCoreSymbol = ((AFn)(Symbol.intern((String)null,"clojure.core")));
	// This metadata has no :arglists, which matches a var whose root is a plain value.
	traceHeaderLower = (Var)RT.var("quavalor.libclj.tracing","trace-header-lower");
	traceHeaderLowerMeta = ((AFn)(RT.map(RT.keyword((String)null,"line"), 18, RT.keyword((String)null,"column"), 1, RT.keyword((String)null,"file"), "quavalor/libclj/tracing.clj")));
	// A var from clojure.string, not from this namespace; only its root is used, and only during
	// load.
	lowerCase = (Var)RT.var("clojure.string","lower-case");
	traceHeader = (Var)RT.var("quavalor.libclj.tracing","trace-header");
	traceHeaderMeta = ((AFn)(RT.map(RT.keyword((String)null,"arglists"), PersistentList.create(Arrays.asList(new Object[]{Tuple.create(Symbol.intern((String)null,"headers"))})), RT.keyword((String)null,"doc"), "Construct a trace header instance from a map of header values.", RT.keyword((String)null,"line"), 20, RT.keyword((String)null,"column"), 1, RT.keyword((String)null,"file"), "quavalor/libclj/tracing.clj")));
	continuedSpan = (Var)RT.var("quavalor.libclj.tracing","continued-span");
	// The doc text names one opts key, :quavalor.libclj.telemetry/defend-against-cycles, which the
	// three-argument arity accepts.
	continuedSpanMeta = ((AFn)(RT.map(RT.keyword((String)null,"arglists"), PersistentList.create(Arrays.asList(new Object[]{Tuple.create(Symbol.intern((String)null,"span-name"), Symbol.intern((String)null,"trace-header")), Tuple.create(Symbol.intern((String)null,"span-name"), Symbol.intern((String)null,"trace-header"), Symbol.intern((String)null,"opts"))})), RT.keyword((String)null,"doc"), "Returns a new continued span given a trace header. `opts` can include:\n\n  :quavalor.libclj.telemetry/defend-against-cycles\n  ------------------------------------------\n  If true, detect and handle the case of self-invocation of a service.\n  Note that setting this to true can cause the error 'Segment XXX has\n  already been emitted' - enable this option only if you know what\n  you're doing.\n\n  Note: This may become a protocol within io.pedestal.telemetry", RT.keyword((String)null,"line"), 27, RT.keyword((String)null,"column"), 1, RT.keyword((String)null,"file"), "quavalor/libclj/tracing.clj")));
	awsTraceQmark = (Var)RT.var("quavalor.libclj.tracing","aws-trace?");
	awsTraceMeta = ((AFn)(RT.map(RT.keyword((String)null,"arglists"), PersistentList.create(Arrays.asList(new Object[]{Tuple.create(Symbol.intern((String)null,"span"))})), RT.keyword((String)null,"doc"), "When given a trace span,\n  returns true if the span is an AWS Entity type, otherwise false", RT.keyword((String)null,"line"), 58, RT.keyword((String)null,"column"), 1, RT.keyword((String)null,"file"), "quavalor/libclj/tracing.clj")));
	tagSql = (Var)RT.var("quavalor.libclj.tracing","tag-sql");
	// Two arglists: the one-argument form works on the current active span, and the two-argument
	// form names the span explicitly.
	tagSqlMeta = ((AFn)(RT.map(RT.keyword((String)null,"arglists"), PersistentList.create(Arrays.asList(new Object[]{Tuple.create(Symbol.intern((String)null,"sql-data-map")), Tuple.create(Symbol.intern((String)null,"span"), Symbol.intern((String)null,"sql-data-map"))})), RT.keyword((String)null,"doc"), "Given a map of SQL-related attributes,\n  tag the current/active span with those attributes.\n  Returns the span if the data was added, else nil if there wasn't an active span\n\n  When the span is an AWS X-Ray Entity, the fields are added as special SQL metadata,\n  otherwise the attributes are added as standard span tags (ie: you can search/filter the values).\n\n  Keys in the `sql-data-map` follow the opentracing tag semantics. Keywords will be stringified.\n  :component will be set to 'jdbc' unless overriden in the `sql-data-map`\n  Keys:\n   db.type      - the type of DB, defaults to 'sql'\n   db.version   - the version of the DB you're using\n   db.instance  - the instance name or identifier.\n   db.statement - the statement for the given DB\n   db.user      - the user accessing the database\n   db.params    - the parameters passed into the statement", RT.keyword((String)null,"line"), 64, RT.keyword((String)null,"column"), 1, RT.keyword((String)null,"file"), "quavalor/libclj/tracing.clj")));
	tagHttp = (Var)RT.var("quavalor.libclj.tracing","tag-http");
	// Same two arities as tag-sql; unlike tag-sql, its doc states that :component has no default.
	tagHttpMeta = ((AFn)(RT.map(RT.keyword((String)null,"arglists"), PersistentList.create(Arrays.asList(new Object[]{Tuple.create(Symbol.intern((String)null,"http-data-map")), Tuple.create(Symbol.intern((String)null,"span"), Symbol.intern((String)null,"http-data-map"))})), RT.keyword((String)null,"doc"), "Given a map of HTTP-related attributes,\n  tag the current/active span with those attributes.\n  Returns the span if the data was added, else nil if there wasn't an active span\n\n  When the span is an AWS X-Ray Entity, the fields are added as special HTTP metadata,\n  otherwise the attributes are added as standard span tags (ie: you can search/filter the values).\n  You may also pass in a map of two keys, 'request' and 'response', which will be used unmodified.\n\n  Keys in the `http-data-map` follow opentracing tag semantics.  Keywords will be stringified.\n  You should set :component in the keys -- there is no default.\n  Keys:\n   http.method - the HTTP method sent/received\n   http.url    - the URL requested\n   http.status_code - the status code of the HTTP response\n   http.user_agent - the user-agent header sent/received", RT.keyword((String)null,"line"), 102, RT.keyword((String)null,"column"), 1, RT.keyword((String)null,"file"), "quavalor/libclj/tracing.clj")));
}
}
