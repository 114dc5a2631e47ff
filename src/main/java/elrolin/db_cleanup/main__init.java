/*
 * Builds the Clojure namespace elrolin.db-cleanup.main when this class is initialized. The static
 * block first runs __init0 through __init5, which intern the namespace's Vars and keywords and
 * build constant data into static fields. It then calls load(), which enters the namespace and
 * gives each Var its metadata and, for most of them, a root value. Those roots are command-line
 * option specs, keyword-to-table-name maps, per-table cascade and deletion rules, T-SQL script
 * templates with ~{...} placeholders, and function objects for the cleanup steps, ending with
 * -main. Several roots are computed from roots bound just before them, so the binding order in
 * load() must be kept.
 */
package elrolin.db_cleanup;

import clojure.lang.AFn;
import clojure.lang.IFn;
import clojure.lang.IPersistentMap;
import clojure.lang.Keyword;
import clojure.lang.LockingTransaction;
import clojure.lang.Numbers;
import clojure.lang.PersistentArrayMap;
import clojure.lang.PersistentHashSet;
import clojure.lang.PersistentList;
import clojure.lang.PersistentVector;
import clojure.lang.RT;
import clojure.lang.Symbol;
import clojure.lang.Tuple;
import clojure.lang.Var;

import java.util.Arrays;
import java.util.concurrent.Callable;

/**
 * All members are public static fields filled once during class initialization. The Var fields
 * mostly come in pairs with a META_ field holding the map later given to setMeta. The other fields
 * hold constant data that load() binds as a root or splices into a larger root.
 */
public class main__init {
	/**
	 * Resolved to clojure.core/in-ns in __init0 and called first in load(). in-ns creates the
	 * namespace if it does not exist and makes it current, so the loading steps that follow run
	 * with this namespace as *ns*.
	 */
	public static Var VAR_IN_NS;
	/**
	 * Symbols naming this namespace and clojure.core. load() compares them before its
	 * transactional step; the two names differ, so the comparison is never equal and that step
	 * always runs.
	 */
	public static AFn SYM_NS_MAIN;
	public static AFn SYM_NS_CLOJURE_CORE;
	/**
	 * Each log level is kept in three fields: the Var, its metadata map, and the Long later bound
	 * as its root. The roots are 10 for INFO, 20 for DEBUG and 30 for TRACE, so they rise with
	 * verbosity. The INFO root also becomes the default of the --debug option.
	 */
	public static Var LEVEL_INFO;
	public static AFn META_LEVEL_INFO;
	public static Object VALUE_LEVEL_INFO;
	public static Var LEVEL_DEBUG;
	public static AFn META_LEVEL_DEBUG;
	public static Object VALUE_LEVEL_DEBUG;
	public static Var LEVEL_TRACE;
	public static AFn META_LEVEL_TRACE;
	public static Object VALUE_LEVEL_TRACE;
	/**
	 * The info, debug and trace Vars and their f variants get only metadata in load(); this class
	 * binds no root for any of the six.
	 */
	public static Var VAR_INFO;
	public static AFn META_VAR_INFO;
	public static Var VAR_INFOF;
	public static AFn META_VAR_INFOF;
	public static Var VAR_DEBUG;
	public static AFn META_VAR_DEBUG;
	public static Var VAR_DEBUGF;
	public static AFn META_VAR_DEBUGF;
	public static Var VAR_TRACE;
	public static AFn META_VAR_TRACE;
	public static Var VAR_TRACEF;
	public static AFn META_VAR_TRACEF;
	public static Var VAR_LEVELS;
	public static AFn META_VAR_LEVELS;
	/**
	 * Root of the levels Var: a map from :info, :debug and :trace to the unqualified symbols
	 * infof, debugf and tracef. The values are symbols, not the functions, so any reader must
	 * resolve them itself.
	 */
	public static AFn LEVELS_MAP;
	public static Var VAR_TIMESTAMP;
	public static AFn META_VAR_TIMESTAMP;
	public static Var VAR_PRINTF_STAR;
	public static AFn META_VAR_PRINTF_STAR;
	public static Var VAR_PRINTLN_STAR;
	public static AFn META_VAR_PRINTLN_STAR;
	public static Var VAR_WITH_TIMING;
	public static AFn META_VAR_WITH_TIMING;
	public static Var VAR_CLI_OPTIONS;
	public static AFn META_VAR_CLI_OPTIONS;
	/**
	 * Option keys. RT.keyword interns keywords, so KW_ID is the very object that RT.keyword(null,
	 * "id") returns inside the prebuilt option vectors, and identity comparison between them
	 * holds.
	 */
	public static Keyword KW_ID;
	public static Keyword KW_PARSE_FN;
	/**
	 * Option vectors built in the init methods and spliced as single elements into the cli-options
	 * vector in load(). Every option built inline in load() instead needs either a function
	 * instance as :parse-fn or a default computed when the namespace loads.
	 */
	public static AFn CLI_CLEAN_MODE;
	public static AFn CLI_CASCADE;
	public static AFn CLI_KILL_ARCHIVED;
	public static AFn CLI_HOSTNAME;
	public static Keyword KW_DEFAULT;
	public static AFn CLI_PORT;
	public static AFn CLI_DATABASE;
	public static Keyword KW_APP_NAME;
	public static Var VAR_STR;
	public static AFn CLI_USER_NAME;
	public static AFn CLI_PASSWORD;
	public static AFn CLI_HELP;
	public static Keyword KW_NETWORKS;
	public static Keyword KW_LIMIT;
	public static Keyword KW_BATCH_SIZE;
	/**
	 * Default of --batch-size: 10000 rows.
	 */
	public static Object VALUE_BATCH_SIZE_DEFAULT;
	public static Keyword KW_BATCH_TIME;
	public static Keyword KW_TABLES;
	public static Keyword KW_DEBUG_LEVEL;
	public static Keyword KW_WAIT_MS;
	/**
	 * Default of --wait: 4000 milliseconds between operations.
	 */
	public static Object VALUE_WAIT_MS_DEFAULT;
	public static Keyword KW_SOFT_DELETE_DAYS_TO_WAIT;
	/**
	 * Seven days, used as the default of both --age and --ev-age.
	 */
	public static Object VALUE_SOFT_DELETE_DAYS_DEFAULT;
	public static Keyword KW_EV_RETENTION_DAYS;
	public static Keyword KW_ARCHIVE_RETENTION_DAYS;
	public static AFn CLI_DRY_RUN;
	public static AFn CLI_REPLICA;
	public static AFn CLI_RETIRE_CREATIVES;
	public static Var VAR_ARCHIVAL_TABLES;
	public static AFn META_VAR_ARCHIVAL_TABLES;
	public static AFn ARCHIVAL_TABLES_MAP;
	public static Var VAR_DEAD_TABLES;
	public static AFn META_VAR_DEAD_TABLES;
	/**
	 * Root of dead-tables: nine more keyword-to-table mappings. Unlike archival-tables, load()
	 * does not merge it into db-context.
	 */
	public static AFn DEAD_TABLES_MAP;
	public static Var VAR_DB_CONTEXT;
	public static AFn META_VAR_DB_CONTEXT;
	public static Var VAR_MERGE;
	public static Keyword KW_TABLE_PRIORITY;
	public static Keyword KW_TABLE_SCHEDULED_REPORT;
	public static Keyword KW_TABLE_CREATIVE;
	public static Keyword KW_TABLE_CAMPAIGN;
	public static Keyword KW_TABLE_AD;
	public static Keyword KW_TABLE_FLIGHT;
	public static Keyword KW_TABLE_PUBLISHER_ACCOUNT;
	public static Keyword KW_TABLE_ADVERTISER;
	public static Keyword KW_TABLE_ZONE;
	public static Keyword KW_TABLE_CHANNEL;
	public static Keyword KW_TABLE_SITE;
	public static Keyword KW_TABLE_CREATIVE_CONTENT;
	public static Keyword KW_TABLE_LOGIN;
	/**
	 * Maps :table/... keywords to live table names. Several keywords share one table:
	 * :table/flight and :table/phantom-flight, :table/ad and :table/phantom-ad, :table/campaign
	 * and :table/media-plan, :table/advertiser and :table/brand, :table/geotargeting and
	 * :table/flight-location. This lets rules name one table under different roles. The
	 * ~{table/...} placeholders in the SQL fragments use these same key names.
	 */
	public static AFn TABLE_NAMES_MAP;
	public static Var VAR_EXECUTE_SQL_COMMON;
	public static AFn META_VAR_EXECUTE_SQL_COMMON;
	public static Var VAR_EXECUTE_SQL;
	public static AFn META_VAR_EXECUTE_SQL;
	public static Var VAR_EXECUTE_SQL_UNPREPARED;
	public static AFn META_VAR_EXECUTE_SQL_UNPREPARED;
	public static Var VAR_FLIGHT_FOREIGN_KEYS;
	public static AFn META_VAR_FLIGHT_FOREIGN_KEYS;
	/**
	 * Unqualified :table key. It is the group-by key over deletion-schema and also the key naming
	 * a rule's target table inside the cascade and archive maps.
	 */
	public static Keyword KW_TABLE;
	/**
	 * Root of flight-foreign-keys.
	 */
	public static AFn FLIGHT_FOREIGN_KEYS_VALUE;
	public static Var VAR_SOFT_DELETE_CASCADES;
	public static AFn META_VAR_SOFT_DELETE_CASCADES;
	/**
	 * Root of soft-delete-cascades.
	 */
	public static AFn SOFT_DELETE_CASCADES_VALUE;
	public static Var VAR_ARCHIVAL_ATTRIBUTES;
	public static AFn META_VAR_ARCHIVAL_ATTRIBUTES;
	/**
	 * Root of archival-attributes. delete-cascades reads it by entity name when load() builds that
	 * map.
	 */
	public static AFn ARCHIVAL_ATTRIBUTES_VALUE;
	public static Var VAR_EXPAND_TABLE;
	public static AFn META_VAR_EXPAND_TABLE;
	public static Var VAR_VERSION_ALIAS;
	public static AFn META_VAR_VERSION_ALIAS;
	public static Var VAR_IS_DELETED_WHERE;
	public static AFn META_VAR_IS_DELETED_WHERE;
	public static Var VAR_ENTITY_VERSION_JOIN;
	public static AFn META_VAR_ENTITY_VERSION_JOIN;
	public static Var VAR_IS_DELETED;
	public static AFn META_VAR_IS_DELETED;
	public static Var VAR_CHANNEL_DELETED;
	public static AFn META_VAR_CHANNEL_DELETED;
	public static Var VAR_DELETION_SCHEMA;
	public static AFn META_VAR_DELETION_SCHEMA;
	public static Var VAR_TABLES_TO_KILL_ARCHIVED;
	public static AFn META_VAR_TABLES_TO_KILL_ARCHIVED;
	/**
	 * Set of the strings "flight" and "campaign". load() derives tables-to-kill-archived-keys from
	 * it.
	 */
	public static AFn TABLES_TO_KILL_ARCHIVED_VALUE;
	public static Var VAR_TABLES_TO_KILL_ARCHIVED_KEYS;
	public static AFn META_VAR_TABLES_TO_KILL_ARCHIVED_KEYS;
	public static Var VAR_INTO;
	public static Var VAR_MAP;
	public static Var VAR_TABLES_TO_RETIRE_CREATIVES_KEYS;
	public static AFn META_VAR_TABLES_TO_RETIRE_CREATIVES_KEYS;
	/**
	 * Set holding only :table/creative. It is bound as tables-to-retire-creatives-keys directly,
	 * with no mapping step.
	 */
	public static AFn TABLES_TO_RETIRE_CREATIVES_VALUE;
	public static Var VAR_TABLE_INFO;
	public static AFn META_VAR_TABLE_INFO;
	public static Var VAR_REDUCE_KV;
	public static Var VAR_GROUP_BY;
	public static Var VAR_EXPAND;
	public static AFn META_VAR_EXPAND;
	public static Var VAR_REMAP_ALIASES;
	public static AFn META_VAR_REMAP_ALIASES;
	public static Var VAR_JOIN_SQL;
	public static AFn META_VAR_JOIN_SQL;
	public static Var VAR_FK_CONSTRAINTS;
	public static AFn META_VAR_FK_CONSTRAINTS;
	public static Var VAR_ID_SELECT_COLUMNS;
	public static AFn META_VAR_ID_SELECT_COLUMNS;
	public static Var VAR_ID_COLUMN_JOIN;
	public static AFn META_VAR_ID_COLUMN_JOIN;
	public static Var VAR_IS_DELETED_JOINS;
	public static AFn META_VAR_IS_DELETED_JOINS;
	public static Var VAR_LOG_NETWORK_NAME;
	public static AFn META_VAR_LOG_NETWORK_NAME;
	public static Var VAR_ARCHIVAL_OUTPUT_CLAUSE;
	public static AFn META_VAR_ARCHIVAL_OUTPUT_CLAUSE;
	public static Var VAR_DELETE_ROWS;
	public static AFn META_VAR_DELETE_ROWS;
	public static Var VAR_LOG_SQL;
	public static AFn META_VAR_LOG_SQL;
	public static Var VAR_BATCH_EXECUTE;
	public static AFn META_VAR_BATCH_EXECUTE;
	public static Var VAR_CASCADE_UPDATE;
	public static AFn META_VAR_CASCADE_UPDATE;
	public static Var VAR_REPLICA_PREFIX;
	public static AFn META_VAR_REPLICA_PREFIX;
	public static Var VAR_MAYBE_START_TX;
	public static AFn META_VAR_MAYBE_START_TX;
	public static Var VAR_MAYBE_COMMIT_TX;
	public static AFn META_VAR_MAYBE_COMMIT_TX;
	public static Var VAR_MAYBE_START_OPENQUERY;
	public static AFn META_VAR_MAYBE_START_OPENQUERY;
	public static Var VAR_MAYBE_END_OPENQUERY;
	public static AFn META_VAR_MAYBE_END_OPENQUERY;
	public static Var VAR_MAYBE_ESCAPE_QUOTES;
	public static AFn META_VAR_MAYBE_ESCAPE_QUOTES;
	public static Var VAR_CASCADE_SOFT_DELETES;
	public static AFn META_VAR_CASCADE_SOFT_DELETES;
	public static Var VAR_SETUP;
	public static AFn META_VAR_SETUP;
	public static Var VAR_CLEAN;
	public static AFn META_VAR_CLEAN;
	public static Var VAR_KILL_ARCHIVED;
	public static AFn META_VAR_KILL_ARCHIVED;
	public static Var VAR_RETIRE_CREATIVES;
	public static AFn META_VAR_RETIRE_CREATIVES;
	public static Var VAR_LOCK_FILE;
	public static AFn META_VAR_LOCK_FILE;
	public static Var VAR_DELETE_CASCADES;
	public static AFn META_VAR_DELETE_CASCADES;
	public static Keyword KW_ENTITY_TYPE;
	public static Keyword KW_NETWORK_QUERY;
	public static Keyword KW_INHIBITORS;
	/**
	 * Rule fragments for single tables, assembled into the delete-cascades map in load(). Which
	 * rule a constant fills is set only by where load() places it. For example, AD_CASCADES
	 * becomes the :cascades of :table/flight, SITE_REMAINDER_CASCADES its :inhibitors, and
	 * FLIGHT_CASCADES its :deletes.
	 */
	public static AFn CASCADE_PRIORITY;
	public static Keyword KW_DELETES;
	public static AFn SCHEDULED_REPORT_DELETES;
	public static Keyword KW_ARCHIVE;
	public static Keyword KW_ATTRIBUTES;
	public static Keyword KW_CASCADES;
	public static AFn CREATIVE_CASCADES;
	public static AFn CAMPAIGN_CASCADES;
	public static AFn AD_NETWORK_QUERY;
	public static AFn AD_CASCADES;
	public static AFn SITE_REMAINDER_CASCADES;
	public static AFn FLIGHT_CASCADES;
	public static AFn PUBLISHER_ACCOUNT_INHIBITORS;
	public static AFn ADVERTISER_CASCADES;
	public static AFn ADVERTISER_EXCLUSION_CASCADES;
	public static AFn ZONE_ARCHIVE_ATTRIBUTES;
	public static Keyword KW_UPDATES;
	public static AFn ZONE_CASCADES;
	public static AFn CHANNEL_CASCADES;
	public static AFn CHANNEL_PRIORITY_CASCADES;
	public static AFn CHANNEL_FLIGHT_CASCADES;
	public static AFn SITE_ARCHIVE_ATTRIBUTES;
	public static AFn SITE_ZONE_CASCADES;
	public static AFn SITE_CASCADES;
	public static AFn SITE_FLIGHT_CASCADES;
	public static AFn LOGIN_CASCADES;
	/**
	 * Var whose root is the T-SQL declarations the per-entity cleanup scripts depend on.
	 */
	public static Var VAR_CLEANUP_PREAMBLE;
	public static AFn META_VAR_CLEANUP_PREAMBLE;
	public static Var VAR_ISDELETED_BY_ID_CLEANUP_SCRIPT;
	public static AFn META_VAR_ISDELETED_BY_ID_CLEANUP_SCRIPT;
	public static Var VAR_ISDELETED_BY_NETWORK_CLEANUP_SCRIPT;
	public static AFn META_VAR_ISDELETED_BY_NETWORK_CLEANUP_SCRIPT;
	public static Var VAR_BUILD_CASCADES;
	public static AFn META_VAR_BUILD_CASCADES;
	public static Var VAR_BUILD_INHIBITORS;
	public static AFn META_VAR_BUILD_INHIBITORS;
	public static Var VAR_BUILD_DELETES;
	public static AFn META_VAR_BUILD_DELETES;
	public static Var VAR_BUILD_UPDATES;
	public static AFn META_VAR_BUILD_UPDATES;
	public static Var VAR_BUILD_ARCHIVE;
	public static AFn META_VAR_BUILD_ARCHIVE;
	public static Var VAR_BUILD_ENTITY_VERSION;
	public static AFn META_VAR_BUILD_ENTITY_VERSION;
	public static Var VAR_RESET_ARCHIVE_SCRIPT;
	public static AFn META_VAR_RESET_ARCHIVE_SCRIPT;
	public static Var VAR_BUILD_DELETE_SCRIPT;
	public static AFn META_VAR_BUILD_DELETE_SCRIPT;
	public static Var VAR_KILL_ARCHIVED_SCRIPT;
	public static AFn META_VAR_KILL_ARCHIVED_SCRIPT;
	public static Var VAR_RETIRE_CREATIVES_SCRIPT;
	public static AFn META_VAR_RETIRE_CREATIVES_SCRIPT;
	public static Var VAR_DAILY_CASCADE_AND_CLEANUP;
	public static AFn META_VAR_DAILY_CASCADE_AND_CLEANUP;
	public static Var VAR_PURGE_ENTITY_VERSION_SCRIPT;
	public static AFn META_VAR_PURGE_ENTITY_VERSION_SCRIPT;
	public static Var VAR_CLEANUP_ENTITY_VERSION;
	public static AFn META_VAR_CLEANUP_ENTITY_VERSION;
	public static Var VAR_CLEANUP_ARCHIVE_BY_BRAND_SCRIPT;
	public static AFn META_VAR_CLEANUP_ARCHIVE_BY_BRAND_SCRIPT;
	public static Var VAR_CLEANUP_ARCHIVE_BY_NETWORK_SCRIPT;
	public static AFn META_VAR_CLEANUP_ARCHIVE_BY_NETWORK_SCRIPT;
	public static Var VAR_CLEANUP_ARCHIVE;
	public static AFn META_VAR_CLEANUP_ARCHIVE;
	public static Var VAR_CLEANUP_AUDIT_LOG_SCRIPT;
	public static AFn META_VAR_CLEANUP_AUDIT_LOG_SCRIPT;
	public static Var VAR_SWEEP_AUDIT_ATTRIBUTES_SCRIPT;
	public static AFn META_VAR_SWEEP_AUDIT_ATTRIBUTES_SCRIPT;
	public static Var VAR_CLEANUP_AUDIT_LOG;
	public static AFn META_VAR_CLEANUP_AUDIT_LOG;
	public static Var VAR_CLEANUP_DAILY;
	public static AFn META_VAR_CLEANUP_DAILY;
	public static Var VAR_SET_DEBUG_LEVEL;
	public static AFn META_VAR_SET_DEBUG_LEVEL;
	/**
	 * -main Var. Its arglists metadata declares it variadic, [& args].
	 */
	public static Var VAR_MAIN;
	public static AFn META_VAR_MAIN;

	static {
		// The init methods only assign static fields and bind no Var. All of them must finish
		// before load(), which reads those fields.
		__init0();
		__init1();
		__init2();
		__init3();
		__init4();
		__init5();
		// Pushes thread bindings for the current namespace and for the class loader taken from
		// this class, so loading runs with them in place. The finally block pops them even when
		// load() throws, so no binding stays on the initializing thread.
		clojure.lang.Compiler.pushNSandLoader(RT.classForName("elrolin.db_cleanup.main__init").getClassLoader());
		try {
			load();
		} finally {
			Var.popThreadBindings();
		}
	}

	/**
	 * Binds the namespace's Vars one after another. Each setMeta replaces a Var's metadata with
	 * the map built in the init methods, and bindRoot then sets the root. Roots computed from
	 * other Vars read them through getRawRoot, so a Var must be bound before any later root that
	 * reads it; read too early, getRawRoot yields the unbound marker instead of a value.
	 */
	public static void load() {
		try {
			((IFn) VAR_IN_NS.getRawRoot()).invoke(SYM_NS_MAIN);
			((IFn) new main$loading__6789__auto____278()).invoke();
			if (!((Symbol) SYM_NS_MAIN).equals(SYM_NS_CLOJURE_CORE)) {
				// Runs main$fn__2474 inside a Clojure STM transaction. LockingTransaction may
				// retry the callable on a conflicting transaction, so whatever it does can run
				// more than once.
				LockingTransaction.runInTransaction((Callable) new main$fn__2474());
			}
			// Level roots are bound before cli-options, which reads LEVEL_INFO's root as the
			// --debug default. Bound after it, that default would be the unbound marker rather
			// than 10.
			LEVEL_INFO.setMeta((IPersistentMap) META_LEVEL_INFO);
			LEVEL_INFO.bindRoot(VALUE_LEVEL_INFO);
			LEVEL_DEBUG.setMeta((IPersistentMap) META_LEVEL_DEBUG);
			LEVEL_DEBUG.bindRoot(VALUE_LEVEL_DEBUG);
			LEVEL_TRACE.setMeta((IPersistentMap) META_LEVEL_TRACE);
			LEVEL_TRACE.bindRoot(VALUE_LEVEL_TRACE);
			// These six logging Vars receive metadata only; no root is bound for them here.
			VAR_INFO.setMeta((IPersistentMap) META_VAR_INFO);
			VAR_INFOF.setMeta((IPersistentMap) META_VAR_INFOF);
			VAR_DEBUG.setMeta((IPersistentMap) META_VAR_DEBUG);
			VAR_DEBUGF.setMeta((IPersistentMap) META_VAR_DEBUGF);
			VAR_TRACE.setMeta((IPersistentMap) META_VAR_TRACE);
			VAR_TRACEF.setMeta((IPersistentMap) META_VAR_TRACEF);
			VAR_LEVELS.setMeta((IPersistentMap) META_VAR_LEVELS);
			VAR_LEVELS.bindRoot(LEVELS_MAP);
			VAR_TIMESTAMP.setMeta((IPersistentMap) META_VAR_TIMESTAMP);
			// Function Vars receive a new instance of the matching main$ class as their root. A
			// call made through the Var dispatches to whatever root it holds at call time.
			VAR_TIMESTAMP.bindRoot(new main$timestamp());
			VAR_PRINTF_STAR.setMeta((IPersistentMap) META_VAR_PRINTF_STAR);
			VAR_PRINTF_STAR.bindRoot(new main$printf_STAR_());
			VAR_PRINTLN_STAR.setMeta((IPersistentMap) META_VAR_PRINTLN_STAR);
			VAR_PRINTLN_STAR.bindRoot(new main$println_STAR_());
			VAR_WITH_TIMING.setMeta((IPersistentMap) META_VAR_WITH_TIMING);
			VAR_WITH_TIMING.bindRoot(new main$with_timing());
			// setMacro must follow setMeta, because setMeta replaces the whole metadata map and
			// would drop the macro flag. With the flag set, calls to with-timing are expanded
			// rather than called, so it receives the unevaluated level, message and body forms.
			VAR_WITH_TIMING.setMacro();
			VAR_CLI_OPTIONS.setMeta((IPersistentMap) META_VAR_CLI_OPTIONS);
			// cli-options is a vector of option vectors. Each holds a short flag (or nil), a long
			// flag with an optional value name, a description, then alternating keys such as :id,
			// :parse-fn and :default. The -a default is computed once here by str: with the
			// user.name property set to svc it is "sqlserver-cleanup-svc", and with the property
			// absent str of nil adds nothing, giving "sqlserver-cleanup-".
			VAR_CLI_OPTIONS.bindRoot(RT.vector(CLI_CLEAN_MODE, CLI_CASCADE, CLI_KILL_ARCHIVED, CLI_HOSTNAME, CLI_PORT, CLI_DATABASE,
					RT.vector("-a", "--application-name APP_NAME", "Application name", KW_ID, KW_APP_NAME, KW_DEFAULT,
							((IFn) VAR_STR.getRawRoot()).invoke("sqlserver-cleanup-", System.getProperty((String) "user.name"))),
					CLI_USER_NAME, CLI_PASSWORD, CLI_HELP,
					RT.vector("-n", "--networks NETWORKS", "A comma-separated list of networks to cleanup", KW_ID, KW_NETWORKS, KW_PARSE_FN, new main$fn__2491()),
					RT.vector("-l", "--limit ENTITY_LIMIT", "Clean up no more than this many entities. Useful for testing.", KW_ID, KW_LIMIT, KW_PARSE_FN, new main$fn__2495()),
					RT.vector("-b", "--batch-size BATCH_SIZE", "Delete this many rows at a time", KW_ID, KW_BATCH_SIZE, KW_PARSE_FN, new main$fn__2497(), KW_DEFAULT, VALUE_BATCH_SIZE_DEFAULT),
					RT.vector(null, "--batch-time BATCH_TIME", "Maximum number of minutes to spend on each table in the daily mode. Defaults to 1440 (24 hours).", KW_ID, KW_BATCH_TIME, KW_PARSE_FN, new main$fn__2499(), KW_DEFAULT, Numbers.num(Numbers.multiply(23L, 60L))),
					RT.vector("-t", "--tables TABLES", "A comma-separated list of tables to delete from", KW_ID, KW_TABLES, KW_PARSE_FN, new main$fn__2501()),
					RT.vector("-D", "--debug LEVEL", "Trace level. INFO (default), DEBUG, or TRACE.", KW_ID, KW_DEBUG_LEVEL, KW_DEFAULT, LEVEL_INFO.getRawRoot(), KW_PARSE_FN, new main$fn__2503()),
					RT.vector("-w", "--wait WAIT_MS", "Pause this many milliseconds between each operation", KW_ID, KW_WAIT_MS, KW_PARSE_FN, new main$fn__2507(), KW_DEFAULT, VALUE_WAIT_MS_DEFAULT),
					RT.vector("-A", "--age DAYS", "Don't clean up soft deleted things that have changed this recently. Defaults to 7 days.", KW_ID, KW_SOFT_DELETE_DAYS_TO_WAIT, KW_PARSE_FN, new main$fn__2509(), KW_DEFAULT, VALUE_SOFT_DELETE_DAYS_DEFAULT),
					RT.vector("-e", "--ev-age EV_AGE", "Don't purge EntityVersion table rows until this much time has passed in daily mode. Defaults to 7 days.", KW_ID, KW_EV_RETENTION_DAYS, KW_PARSE_FN, new main$fn__2511(), KW_DEFAULT, VALUE_SOFT_DELETE_DAYS_DEFAULT),
					// default of 30 shares the constant used for TRACE
					RT.vector("-R", "--archive-age ARCHIVE_AGE", "Don't purge archive table rows until this much time has passed in daily mode. Defaults to 30 days.", KW_ID, KW_ARCHIVE_RETENTION_DAYS, KW_PARSE_FN, new main$fn__2513(), KW_DEFAULT, VALUE_LEVEL_TRACE),
					CLI_DRY_RUN, CLI_REPLICA, CLI_RETIRE_CREATIVES));
			VAR_ARCHIVAL_TABLES.setMeta((IPersistentMap) META_VAR_ARCHIVAL_TABLES);
			VAR_ARCHIVAL_TABLES.bindRoot(ARCHIVAL_TABLES_MAP);
			VAR_DEAD_TABLES.setMeta((IPersistentMap) META_VAR_DEAD_TABLES);
			VAR_DEAD_TABLES.bindRoot(DEAD_TABLES_MAP);
			VAR_DB_CONTEXT.setMeta((IPersistentMap) META_VAR_DB_CONTEXT);
			// db-context is the merge of archival-tables and TABLE_NAMES_MAP. merge lets the
			// right-hand map win on a shared key, but no key overlaps here, because every archival
			// key ends in -archive and no live-table key does. So :table/campaign yields the live
			// name and :table/campaign-archive yields archive.dbo.Deleted_Campaign. This binding
			// reads archival-tables' root and so must stay after it.
			VAR_DB_CONTEXT.bindRoot(((IFn) VAR_MERGE.getRawRoot()).invoke(VAR_ARCHIVAL_TABLES.getRawRoot(), TABLE_NAMES_MAP));
			VAR_EXECUTE_SQL_COMMON.setMeta((IPersistentMap) META_VAR_EXECUTE_SQL_COMMON);
			VAR_EXECUTE_SQL_COMMON.bindRoot(new main$execute_sql_common());
			VAR_EXECUTE_SQL.setMeta((IPersistentMap) META_VAR_EXECUTE_SQL);
			VAR_EXECUTE_SQL.bindRoot(new main$execute_sql());
			((IFn) new main$fn__2524()).invoke();
			VAR_EXECUTE_SQL_UNPREPARED.setMeta((IPersistentMap) META_VAR_EXECUTE_SQL_UNPREPARED);
			VAR_EXECUTE_SQL_UNPREPARED.bindRoot(new main$execute_sql_unprepared());
			VAR_FLIGHT_FOREIGN_KEYS.setMeta((IPersistentMap) META_VAR_FLIGHT_FOREIGN_KEYS);
			VAR_FLIGHT_FOREIGN_KEYS.bindRoot(FLIGHT_FOREIGN_KEYS_VALUE);
			VAR_SOFT_DELETE_CASCADES.setMeta((IPersistentMap) META_VAR_SOFT_DELETE_CASCADES);
			VAR_SOFT_DELETE_CASCADES.bindRoot(SOFT_DELETE_CASCADES_VALUE);
			VAR_ARCHIVAL_ATTRIBUTES.setMeta((IPersistentMap) META_VAR_ARCHIVAL_ATTRIBUTES);
			VAR_ARCHIVAL_ATTRIBUTES.bindRoot(ARCHIVAL_ATTRIBUTES_VALUE);
			VAR_EXPAND_TABLE.setMeta((IPersistentMap) META_VAR_EXPAND_TABLE);
			VAR_EXPAND_TABLE.bindRoot(new main$expand_table());
			VAR_VERSION_ALIAS.setMeta((IPersistentMap) META_VAR_VERSION_ALIAS);
			VAR_VERSION_ALIAS.bindRoot(new main$version_alias());
			VAR_IS_DELETED_WHERE.setMeta((IPersistentMap) META_VAR_IS_DELETED_WHERE);
			VAR_IS_DELETED_WHERE.bindRoot(new main$is_deleted_where());
			VAR_ENTITY_VERSION_JOIN.setMeta((IPersistentMap) META_VAR_ENTITY_VERSION_JOIN);
			VAR_ENTITY_VERSION_JOIN.bindRoot(new main$entity_version_join());
			VAR_IS_DELETED.setMeta((IPersistentMap) META_VAR_IS_DELETED);
			VAR_IS_DELETED.bindRoot(new main$is_deleted());
			VAR_CHANNEL_DELETED.setMeta((IPersistentMap) META_VAR_CHANNEL_DELETED);
			VAR_CHANNEL_DELETED.bindRoot(new main$channel_deleted());
			VAR_DELETION_SCHEMA.setMeta((IPersistentMap) META_VAR_DELETION_SCHEMA);
			// deletion-schema's root is the value main$fn__2558 returns, computed once here rather
			// than on each use. table-info groups this value further down, so this binding must
			// come first.
			VAR_DELETION_SCHEMA.bindRoot(((IFn) new main$fn__2558()).invoke());
			VAR_TABLES_TO_KILL_ARCHIVED.setMeta((IPersistentMap) META_VAR_TABLES_TO_KILL_ARCHIVED);
			VAR_TABLES_TO_KILL_ARCHIVED.bindRoot(TABLES_TO_KILL_ARCHIVED_VALUE);
			VAR_TABLES_TO_KILL_ARCHIVED_KEYS.setMeta((IPersistentMap) META_VAR_TABLES_TO_KILL_ARCHIVED_KEYS);
			// into with a transducer: (map f), built from main$fn__2561, is applied to each
			// element of tables-to-kill-archived, and the results are collected into an empty set.
			// Equal results collapse, so the two-element source yields at most two keys. The
			// source Var is bound on the line before and must stay there.
			VAR_TABLES_TO_KILL_ARCHIVED_KEYS.bindRoot(((IFn) VAR_INTO.getRawRoot()).invoke(PersistentHashSet.EMPTY,
					((IFn) VAR_MAP.getRawRoot()).invoke(new main$fn__2561()), VAR_TABLES_TO_KILL_ARCHIVED.getRawRoot()));
			VAR_TABLES_TO_RETIRE_CREATIVES_KEYS.setMeta((IPersistentMap) META_VAR_TABLES_TO_RETIRE_CREATIVES_KEYS);
			VAR_TABLES_TO_RETIRE_CREATIVES_KEYS.bindRoot(TABLES_TO_RETIRE_CREATIVES_VALUE);
			VAR_TABLE_INFO.setMeta((IPersistentMap) META_VAR_TABLE_INFO);
			// group-by :table turns deletion-schema into a map from each distinct :table value to
			// a vector of the entries carrying it, in their original order. reduce-kv then folds
			// each value and its vector through main$fn__2563, starting from an empty map. Three
			// entries sharing one :table value thus reach the fold once, as a single three-entry
			// vector.
			VAR_TABLE_INFO.bindRoot(((IFn) VAR_REDUCE_KV.getRawRoot()).invoke(new main$fn__2563(), PersistentArrayMap.EMPTY,
					((IFn) VAR_GROUP_BY.getRawRoot()).invoke(KW_TABLE, VAR_DELETION_SCHEMA.getRawRoot())));
			VAR_EXPAND.setMeta((IPersistentMap) META_VAR_EXPAND);
			VAR_EXPAND.bindRoot(new main$expand());
			VAR_REMAP_ALIASES.setMeta((IPersistentMap) META_VAR_REMAP_ALIASES);
			VAR_REMAP_ALIASES.bindRoot(new main$remap_aliases());
			VAR_JOIN_SQL.setMeta((IPersistentMap) META_VAR_JOIN_SQL);
			VAR_JOIN_SQL.bindRoot(new main$join_sql());
			VAR_FK_CONSTRAINTS.setMeta((IPersistentMap) META_VAR_FK_CONSTRAINTS);
			VAR_FK_CONSTRAINTS.bindRoot(new main$fk_constraints());
			VAR_ID_SELECT_COLUMNS.setMeta((IPersistentMap) META_VAR_ID_SELECT_COLUMNS);
			VAR_ID_SELECT_COLUMNS.bindRoot(new main$id_select_columns());
			VAR_ID_COLUMN_JOIN.setMeta((IPersistentMap) META_VAR_ID_COLUMN_JOIN);
			VAR_ID_COLUMN_JOIN.bindRoot(new main$id_column_join());
			VAR_IS_DELETED_JOINS.setMeta((IPersistentMap) META_VAR_IS_DELETED_JOINS);
			VAR_IS_DELETED_JOINS.bindRoot(new main$is_deleted_joins());
			VAR_LOG_NETWORK_NAME.setMeta((IPersistentMap) META_VAR_LOG_NETWORK_NAME);
			VAR_LOG_NETWORK_NAME.bindRoot(new main$log_network_name());
			VAR_ARCHIVAL_OUTPUT_CLAUSE.setMeta((IPersistentMap) META_VAR_ARCHIVAL_OUTPUT_CLAUSE);
			VAR_ARCHIVAL_OUTPUT_CLAUSE.bindRoot(new main$archival_output_clause());
			VAR_DELETE_ROWS.setMeta((IPersistentMap) META_VAR_DELETE_ROWS);
			VAR_DELETE_ROWS.bindRoot(new main$delete_rows());
			VAR_LOG_SQL.setMeta((IPersistentMap) META_VAR_LOG_SQL);
			VAR_LOG_SQL.bindRoot(new main$log_sql());
			VAR_BATCH_EXECUTE.setMeta((IPersistentMap) META_VAR_BATCH_EXECUTE);
			VAR_BATCH_EXECUTE.bindRoot(new main$batch_execute());
			VAR_CASCADE_UPDATE.setMeta((IPersistentMap) META_VAR_CASCADE_UPDATE);
			VAR_CASCADE_UPDATE.bindRoot(new main$cascade_update());
			VAR_REPLICA_PREFIX.setMeta((IPersistentMap) META_VAR_REPLICA_PREFIX);
			VAR_REPLICA_PREFIX.bindRoot(new main$replica_prefix());
			VAR_MAYBE_START_TX.setMeta((IPersistentMap) META_VAR_MAYBE_START_TX);
			VAR_MAYBE_START_TX.bindRoot(new main$maybe_start_tx());
			VAR_MAYBE_COMMIT_TX.setMeta((IPersistentMap) META_VAR_MAYBE_COMMIT_TX);
			VAR_MAYBE_COMMIT_TX.bindRoot(new main$maybe_commit_tx());
			VAR_MAYBE_START_OPENQUERY.setMeta((IPersistentMap) META_VAR_MAYBE_START_OPENQUERY);
			VAR_MAYBE_START_OPENQUERY.bindRoot(new main$maybe_start_openquery());
			VAR_MAYBE_END_OPENQUERY.setMeta((IPersistentMap) META_VAR_MAYBE_END_OPENQUERY);
			VAR_MAYBE_END_OPENQUERY.bindRoot(new main$maybe_end_openquery());
			VAR_MAYBE_ESCAPE_QUOTES.setMeta((IPersistentMap) META_VAR_MAYBE_ESCAPE_QUOTES);
			VAR_MAYBE_ESCAPE_QUOTES.bindRoot(new main$maybe_escape_quotes());
			VAR_CASCADE_SOFT_DELETES.setMeta((IPersistentMap) META_VAR_CASCADE_SOFT_DELETES);
			VAR_CASCADE_SOFT_DELETES.bindRoot(new main$cascade_soft_deletes());
			VAR_SETUP.setMeta((IPersistentMap) META_VAR_SETUP);
			VAR_SETUP.bindRoot(new main$setup());
			VAR_CLEAN.setMeta((IPersistentMap) META_VAR_CLEAN);
			VAR_CLEAN.bindRoot(new main$clean());
			VAR_KILL_ARCHIVED.setMeta((IPersistentMap) META_VAR_KILL_ARCHIVED);
			VAR_KILL_ARCHIVED.bindRoot(new main$kill_archived());
			VAR_RETIRE_CREATIVES.setMeta((IPersistentMap) META_VAR_RETIRE_CREATIVES);
			VAR_RETIRE_CREATIVES.bindRoot(new main$retire_creatives());
			VAR_LOCK_FILE.setMeta((IPersistentMap) META_VAR_LOCK_FILE);
			VAR_LOCK_FILE.bindRoot(new main$lock_file());
			VAR_DELETE_CASCADES.setMeta((IPersistentMap) META_VAR_DELETE_CASCADES);
			// delete-cascades maps thirteen :table keywords to rule maps. mapUniqueKeys skips the
			// duplicate-key check, so the keys passed must stay distinct, as these are. A rule may
			// hold :entity-type, a :network-query that sets @networkid from @id, an :archive map
			// with a bare table name and its columns, and vectors under :cascades, :inhibitors,
			// :deletes and :updates. Several :archive column lists are read from
			// archival-attributes, which must be bound first; the zone and site lists are literal
			// copies, so editing archival-attributes does not change them.
			VAR_DELETE_CASCADES.bindRoot(RT.mapUniqueKeys(KW_TABLE_PRIORITY, CASCADE_PRIORITY, KW_TABLE_SCHEDULED_REPORT, SCHEDULED_REPORT_DELETES, KW_TABLE_CREATIVE,
					RT.mapUniqueKeys(KW_ENTITY_TYPE, "creative", KW_NETWORK_QUERY,
							"select top 1 @networkid = a.NetworkId from ~{table/advertiser} a join ~{table/creative} c on c.BrandId = a.Id and c.id = @id;\n",
							KW_ARCHIVE, RT.mapUniqueKeys(KW_TABLE, "Deleted_Creative", KW_ATTRIBUTES, RT.get(VAR_ARCHIVAL_ATTRIBUTES.getRawRoot(), "creative")),
							KW_CASCADES, CREATIVE_CASCADES),
					KW_TABLE_CAMPAIGN,
					RT.mapUniqueKeys(KW_ENTITY_TYPE, "campaign",
							KW_ARCHIVE, RT.mapUniqueKeys(KW_TABLE, "Deleted_Campaign", KW_ATTRIBUTES, RT.get(VAR_ARCHIVAL_ATTRIBUTES.getRawRoot(), "campaign")),
							KW_CASCADES, CAMPAIGN_CASCADES),
					KW_TABLE_AD, AD_NETWORK_QUERY, KW_TABLE_FLIGHT,
					RT.mapUniqueKeys(KW_ENTITY_TYPE, "flight",
							KW_ARCHIVE, RT.mapUniqueKeys(KW_TABLE, "Deleted_Flight", KW_ATTRIBUTES, RT.get(VAR_ARCHIVAL_ATTRIBUTES.getRawRoot(), "flight")),
							KW_CASCADES, AD_CASCADES, KW_INHIBITORS, SITE_REMAINDER_CASCADES, KW_DELETES, FLIGHT_CASCADES),
					KW_TABLE_PUBLISHER_ACCOUNT, PUBLISHER_ACCOUNT_INHIBITORS, KW_TABLE_ADVERTISER,
					RT.mapUniqueKeys(KW_ENTITY_TYPE, "advertiser",
							KW_ARCHIVE, RT.mapUniqueKeys(KW_TABLE, "Deleted_Advertiser", KW_ATTRIBUTES, RT.get(VAR_ARCHIVAL_ATTRIBUTES.getRawRoot(), "advertiser")),
							KW_CASCADES, ADVERTISER_CASCADES, KW_DELETES, ADVERTISER_EXCLUSION_CASCADES),
					KW_TABLE_ZONE,
					RT.mapUniqueKeys(KW_ENTITY_TYPE, "zone", KW_NETWORK_QUERY,
							"select top 1 @networkid = coalesce(s.NetworkId, z.NetworkId) from ~{table/zone} z left join ~{table/site} s on s.id = z.SiteId where z.id = @id;\n",
							KW_ARCHIVE, ZONE_ARCHIVE_ATTRIBUTES, KW_UPDATES, PersistentVector.EMPTY, KW_INHIBITORS, ZONE_CASCADES),
					KW_TABLE_CHANNEL,
					RT.mapUniqueKeys(KW_ENTITY_TYPE, "channel",
							KW_ARCHIVE, RT.mapUniqueKeys(KW_TABLE, "Deleted_Channel", KW_ATTRIBUTES, RT.get(VAR_ARCHIVAL_ATTRIBUTES.getRawRoot(), "channel")),
							KW_DELETES, CHANNEL_CASCADES, KW_CASCADES, CHANNEL_PRIORITY_CASCADES, KW_INHIBITORS, CHANNEL_FLIGHT_CASCADES),
					KW_TABLE_SITE,
					RT.mapUniqueKeys(KW_ENTITY_TYPE, "site", KW_ARCHIVE, SITE_ARCHIVE_ATTRIBUTES, KW_CASCADES, SITE_ZONE_CASCADES, KW_DELETES,
							SITE_CASCADES, KW_UPDATES, PersistentVector.EMPTY, KW_INHIBITORS, SITE_FLIGHT_CASCADES),
					KW_TABLE_CREATIVE_CONTENT, PersistentArrayMap.EMPTY, KW_TABLE_LOGIN, LOGIN_CASCADES));
			VAR_CLEANUP_PREAMBLE.setMeta((IPersistentMap) META_VAR_CLEANUP_PREAMBLE);
			// Declares @networkid, @id, the @start timer and the counters. The per-entity cleanup
			// scripts below use these variables without declaring them, and T-SQL needs a variable
			// declared earlier in the same batch, so this text must precede them. nocount on
			// suppresses row-count messages, and xact_abort on makes a runtime error roll back the
			// open transaction.
			VAR_CLEANUP_PREAMBLE.bindRoot("set nocount on;\nset xact_abort on;\ndeclare @networkid int, @id bigint;\ndeclare @considered_count int = 0, @deleted_count int = 0, @start datetime = GETDATE();\ndeclare @cascades int = 0, @deferred int = 0, @delayed int = 0;\ndeclare @cascade_count int = 0, @cascade_qty int, @delete_count int = 0, @delete_qty int;\n");
			VAR_ISDELETED_BY_ID_CLEANUP_SCRIPT.setMeta((IPersistentMap) META_VAR_ISDELETED_BY_ID_CLEANUP_SCRIPT);
			VAR_ISDELETED_BY_ID_CLEANUP_SCRIPT.bindRoot("  select @id = min(id)\n    from ~{primary-table} with (readpast)\n    where isDeleted = 1;\n  while datediff(minute, @start, getdate()) < ~{max-runtime} and @id is not null\n  begin\n    ~{sql}\n    select @id = min(id), @considered_count = @considered_count + 1 from ~{primary-table} with (readpast)\n      where isDeleted = 1 and id > @id;\n/*    if @considered_count % 10000 = 0\n    begin\n      print 'Id - ' + cast(@id as varchar) + '    Date - ' + cast(getdate() as varchar) +\n            '    Duration - ' + cast(datediff(second, @start, getdate()) as varchar) +\n            '    Considered - ' + cast(@considered_count as varchar)+\n            '    Cascades - ' + cast(@cascades as varchar) +\n            '    Deferred - ' + cast(@deferred as varchar) +\n            '    Delayed - ' + cast(@delayed as varchar) +\n            '    Deleted - ' + cast(@deleted_count as varchar);\n    end*/\n  end\nselect '~{primary-table}' \"table\", @id Id, getdate() Ended, datediff(second, @start, getdate()) Duration,\n    @considered_count Considered, @cascades Cascaded, @deferred Deferred, @delayed Delayed, @deleted_count Deleted;");
			VAR_ISDELETED_BY_NETWORK_CLEANUP_SCRIPT.setMeta((IPersistentMap) META_VAR_ISDELETED_BY_NETWORK_CLEANUP_SCRIPT);
			// The same walk, nested inside an ascending loop over each NetworkId that has flagged
			// rows; @id restarts at each network's lowest flagged id. Both loops test the same
			// ~{max-runtime} limit, so once time runs out the inner loop ends and the outer loop
			// stops at its next check. The summary row's Id is the last @id seen, which is null
			// when the final network was finished.
			VAR_ISDELETED_BY_NETWORK_CLEANUP_SCRIPT.bindRoot("select @networkid = min(networkid) from ~{primary-table} where isDeleted = 1;\nwhile datediff(minute, @start, getdate()) < ~{max-runtime} and @networkid is not null\nbegin\n  select @id = min(id)\n    from ~{primary-table} with (readpast)\n    where networkid = @networkid and isDeleted = 1;\n  while datediff(minute, @start, getdate()) < ~{max-runtime} and @id is not null\n  begin\n    ~{sql}\n    select @id = min(id), @considered_count = @considered_count + 1 from ~{primary-table} with (readpast)\n      where isDeleted = 1 and NetworkId = @networkid and id > @id;\n/*    if @considered_count % 10000 = 0\n    begin\n      print 'Id - ' + cast(@id as varchar) + '    Date - ' + cast(getdate() as varchar) +\n            '    Duration - ' + cast(datediff(second, @start, getdate()) as varchar) +\n            '    Considered - ' + cast(@considered_count as varchar)+\n            '    Cascades - ' + cast(@cascades as varchar) +\n            '    Deferred - ' + cast(@deferred as varchar) +\n            '    Delayed - ' + cast(@delayed as varchar) +\n            '    Deleted - ' + cast(@deleted_count as varchar);\n    end*/\n  end\n  select @networkid = min(NetworkId) from ~{primary-table} where isDeleted = 1 and NetworkId > @networkid;\nend;\nselect '~{primary-table}' \"table\", @id Id, getdate() Ended, datediff(second, @start, getdate()) Duration,\n    @considered_count Considered, @cascades Cascaded, @deferred Deferred, @delayed Delayed, @deleted_count Deleted;");
			VAR_BUILD_CASCADES.setMeta((IPersistentMap) META_VAR_BUILD_CASCADES);
			VAR_BUILD_CASCADES.bindRoot(new main$build_cascades());
			VAR_BUILD_INHIBITORS.setMeta((IPersistentMap) META_VAR_BUILD_INHIBITORS);
			VAR_BUILD_INHIBITORS.bindRoot(new main$build_inhibitors());
			VAR_BUILD_DELETES.setMeta((IPersistentMap) META_VAR_BUILD_DELETES);
			VAR_BUILD_DELETES.bindRoot(new main$build_deletes());
			VAR_BUILD_UPDATES.setMeta((IPersistentMap) META_VAR_BUILD_UPDATES);
			VAR_BUILD_UPDATES.bindRoot(new main$build_updates());
			VAR_BUILD_ARCHIVE.setMeta((IPersistentMap) META_VAR_BUILD_ARCHIVE);
			VAR_BUILD_ARCHIVE.bindRoot(new main$build_archive());
			VAR_BUILD_ENTITY_VERSION.setMeta((IPersistentMap) META_VAR_BUILD_ENTITY_VERSION);
			VAR_BUILD_ENTITY_VERSION.bindRoot(new main$build_entity_version());
			VAR_RESET_ARCHIVE_SCRIPT.setMeta((IPersistentMap) META_VAR_RESET_ARCHIVE_SCRIPT);
			// Deletes archive rows whose id still exists in ~{primary-table}, one id at a time in
			// ascending order; nolock lets the join read without waiting on locks. All three %s
			// slots stand for the same archive table, so a format call filling them must pass that
			// name three times. The loop has no time limit and ends once no matching id above the
			// last one remains.
			VAR_RESET_ARCHIVE_SCRIPT.bindRoot("select @id = min(d.id)\n  from archive.dbo.%s d join ~{primary-table} p (nolock) on p.id = d.id;\nwhile @id is not null\nbegin\n  delete from archive.dbo.%s where id = @id;\n  select @id = min(d.id)\n    from archive.dbo.%s d join ~{primary-table} p (nolock) on p.id = d.id\n    where p.id > @id;\nend\n");
			VAR_BUILD_DELETE_SCRIPT.setMeta((IPersistentMap) META_VAR_BUILD_DELETE_SCRIPT);
			VAR_BUILD_DELETE_SCRIPT.bindRoot(new main$build_delete_script());
			VAR_KILL_ARCHIVED_SCRIPT.setMeta((IPersistentMap) META_VAR_KILL_ARCHIVED_SCRIPT);
			// For each network with ArchiveDeletionDays set, computes @threshold as that many days
			// before now. It sets isDeleted = 1 on archived rows of ~{primary-table} whose
			// entity-version timestamp for ~{entity-type} is older than the threshold. Example:
			// with 30 days, a row last versioned 45 days ago qualifies and one versioned 10 days
			// ago does not. A row with no version entry compares as null and is left alone, and
			// @@rowcount adds 0 when the row was already deleted. The script declares its own
			// variables, so it needs no preamble.
			VAR_KILL_ARCHIVED_SCRIPT.bindRoot("set nocount on;\ndeclare @networkid integer, @start datetime = getdate(), @threshold datetime, @id integer, @considered_count integer = 0, @updated_count integer = 0;\nselect @networkid = min(id) from TheLounge_Network where ArchiveDeletionDays is not null;\n\nwhile datediff(minute, @start, getdate()) < ~{max-runtime} and @networkid is not null\nbegin\n  select @threshold = dateadd(day, -ArchiveDeletionDays, getdate())\n    from TheLounge_Network where id = @networkid;\n  select @id = min(id)\n    from ~{primary-table} with (readpast)\n    where isArchived = 1 and networkid = @networkid;\n  while datediff(minute, @start, getdate()) < ~{max-runtime} and @id is not null\n  begin\n    if (select versionedAt from TheLounge_EntityVersion\n          where NetworkId = @networkid\n            and entityType = '~{entity-type}'\n            and entityId = @id) < @threshold\n    begin\n      update ~{primary-table} set isDeleted = 1 where id = @id and isArchived = 1 and coalesce(isDeleted, 0) <> 1;\n      set @updated_count = @updated_count + @@rowcount;\n    end\n\n    select @id = min(id), @considered_count = @considered_count + 1 from ~{primary-table} with (readpast)\n      where isArchived = 1 and NetworkId = @networkid and id > @id;\n\n/*    if @considered_count % 10000 = 0\n    begin\n      print 'Id - ' + cast(@id as varchar) +\n            '    Date - ' + cast(getdate() as varchar) +\n            '    Duration - ' + cast(datediff(second, @start, getdate()) as varchar) +\n            '    Considered - ' + cast(@considered_count as varchar)+\n            '    Updated - ' + cast(@updated_count as varchar);\n    end*/\n  end\n  select @networkid = min(Id) from TheLounge_Network where ArchiveDeletionDays is not null and Id > @networkid;\nend;\nselect '~{primary-table}' \"table\", @id Id, getdate() Ended, datediff(second, @start, getdate()) Duration,\n    @considered_count Considered, @updated_count Deleted;");
			VAR_RETIRE_CREATIVES_SCRIPT.setMeta((IPersistentMap) META_VAR_RETIRE_CREATIVES_SCRIPT);
			// Three nested loops: networks with OrphanedCreativeDeletionDays set, then each brand
			// of the network, then each creative of that brand. A creative is marked isDeleted = 1
			// only when no ad row references it and its entity-version timestamp is older than the
			// network's threshold; a missing version row makes the test unknown and leaves the
			// creative alone. Only the network and creative loops test ~{max-runtime}. Marked rows
			// are counted under Deleted in the result row.
			VAR_RETIRE_CREATIVES_SCRIPT.bindRoot("set nocount on;\ndeclare @networkid integer, @start datetime = getdate(), @threshold datetime, @advertiser integer, @id integer, @considered_count integer = 0, @updated_count integer = 0;\nselect @networkid = min(id) from TheLounge_Network where OrphanedCreativeDeletionDays is not null;\n\nwhile datediff(minute, @start, getdate()) < ~{max-runtime} and @networkid is not null\nbegin\n  select @threshold = dateadd(day, -OrphanedCreativeDeletionDays, getdate())\n    from TheLounge_Network where id = @networkid;\n  select @advertiser = min(Id) from TheLounge_Brand where NetworkId = @networkid;\n  while @advertiser is not null\n  begin\n    select @id = min(c.id)\n      from ~{primary-table} c\n      where BrandId = @advertiser;\n    while datediff(minute, @start, getdate()) < ~{max-runtime} and @id is not null\n    begin\n      if not exists (select * from TheLounge_PassCreative_Map where CreativeId = @id) and\n          (select versionedAt from TheLounge_EntityVersion\n            where NetworkId = @networkid\n              and entityType = '~{entity-type}'\n              and entityId = @id) < @threshold\n      begin\n        update ~{primary-table} set isDeleted = 1 where id = @id and coalesce(isDeleted, 0) <> 1;\n        set @updated_count = @updated_count + @@rowcount;\n      end\n\n      select @id = min(c.id), @considered_count = @considered_count + 1 from ~{primary-table} as c\n        where c.BrandId = @advertiser and c.id > @id;\n\n  /*    if @considered_count % 10000 = 0\n      begin\n        print 'Network - ' + cast(@networkid as varchar) +\n              '    Advertiser - ' + cast(@advertiser as varchar) +\n              '    Id - ' + isnull(cast(@id as varchar), 'null' +\n              '    Date - ' + cast(getdate() as varchar) +\n              '    Duration - ' + cast(datediff(second, @start, getdate()) as varchar) +\n              '    Considered - ' + cast(@considered_count as varchar)+\n              '    Updated - ' + cast(@updated_count as varchar);\n      end*/\n    end\n    select @advertiser = min(Id) from TheLounge_Brand where NetworkId = @networkid and Id > @advertiser;\n  end\n  select @networkid = min(Id) from TheLounge_Network where OrphanedCreativeDeletionDays is not null and Id > @networkid;\nend;\nselect '~{primary-table}' \"table\", @id Id, getdate() Ended, datediff(second, @start, getdate()) Duration,\n    @considered_count Considered, @updated_count Deleted;");
			VAR_DAILY_CASCADE_AND_CLEANUP.setMeta((IPersistentMap) META_VAR_DAILY_CASCADE_AND_CLEANUP);
			VAR_DAILY_CASCADE_AND_CLEANUP.bindRoot(new main$daily_cascade_and_cleanup());
			VAR_PURGE_ENTITY_VERSION_SCRIPT.setMeta((IPersistentMap) META_VAR_PURGE_ENTITY_VERSION_SCRIPT);
			// For each network with entity-version rows of ~{entity-type}, deletes up to 100 rows
			// per pass whose entity is gone from ~{source-table} (the left join finds no match)
			// and whose VersionedAt is older than ~{retention-days} days. @ids is emptied at the
			// start of each pass and receives that pass's deleted EntityIds, which then select the
			// network-version rows to delete. @id becomes the pass's largest id; a pass that
			// deletes nothing makes it null and ends that network. Example: passes of 100, 100 and
			// 37 rows add 237 to @deleted_count.
			VAR_PURGE_ENTITY_VERSION_SCRIPT.bindRoot("set nocount on;\nset xact_abort on;\ndeclare @networkid int, @id bigint;\ndeclare @deleted_count int = 0, @start datetime = getdate();\ndeclare @lasttime datetime = @start;\n  select @networkid = min(networkid) from TheLounge_EntityVersion where EntityType = '~{entity-type}';\ndeclare @ids table (id bigint not null);\n  while datediff(minute, @start, getdate()) < ~{max-runtime} and @networkid is not null\nbegin\n  set @id = 0;\n  while datediff(minute, @start, getdate()) < ~{max-runtime} and @id is not null\n  begin\n    delete from @ids;\n    delete top (100)\n      from ev\n      output deleted.EntityId into @ids\n      from TheLounge_EntityVersion(readpast) ev left join ~{source-table}(nolock) c on c.id = ev.entityId\n      where ev.NetworkId = @networkid and EntityType = '~{entity-type}' and c.id is null and ev.EntityId > @id\n        and ev.VersionedAt < dateadd(day, -~{retention-days}, getdate());\n    delete from TheLounge_NetworkVersion\n      from TheLounge_NetworkVersion n join @ids i on n.NetworkId = @networkid and n.EntityType = '~{entity-type}' and n.EntityId = i.id;\n    select @id = max(id), @deleted_count = @deleted_count + count(*) from @ids;\n\n/*    if (datediff(SECOND, @lasttime, getdate()) >= 10)\n    begin\n      print 'NetworkId - ' + cast(@networkid as varchar) +\n            '    Id - ' + cast(ISNULL(@id, 0) as varchar) + '    Date - ' + cast(getdate() as varchar) +\n            '    Duration - ' + cast(datediff(second, @start, getdate()) as varchar) +\n            '    Deleted - ' + cast(@deleted_count as varchar);\n      set @lasttime = getdate();\n    end;*/\n  end;\n  select @networkid = min(NetworkId) from TheLounge_EntityVersion where NetworkId > @networkid and EntityType = '~{entity-type}';\nend;\n  select 'TheLounge_EntityVersion - ~{entity-type}' \"table\", @id Id, getdate() Ended, datediff(second, @start, getdate()) Duration,\n    @deleted_count Deleted;");
			VAR_CLEANUP_ENTITY_VERSION.setMeta((IPersistentMap) META_VAR_CLEANUP_ENTITY_VERSION);
			VAR_CLEANUP_ENTITY_VERSION.bindRoot(new main$cleanup_entity_version());
			VAR_CLEANUP_ARCHIVE_BY_BRAND_SCRIPT.setMeta((IPersistentMap) META_VAR_CLEANUP_ARCHIVE_BY_BRAND_SCRIPT);
			// For each BrandId in ~{archive-table}, deletes rows one at a time whose DeletedAt is
			// more than ~{retention-days} days old. The test is strict and datediff counts day
			// boundaries crossed, so with 30 a row 30 days old stays and one 31 days old goes.
			// Both loops stop at ~{max-runtime} minutes, and @count rises by one per deleted row.
			VAR_CLEANUP_ARCHIVE_BY_BRAND_SCRIPT.bindRoot("set nocount on;\ndeclare @brand int, @id bigint, @count int, @start datetime;\nselect @brand = min(BrandId), @count = 0, @start = GETDATE() from ~{archive-table};\nwhile datediff(minute, @start, getdate()) < ~{max-runtime} and @brand is not null\nbegin\n  select @id = min(id)\n    from ~{archive-table} with (readpast)\n    where BrandID = @brand and datediff(day, DeletedAt, getdate()) > ~{retention-days};\n  while datediff(minute, @start, getdate()) < ~{max-runtime} and @id is not null\n  begin\n    delete from ~{archive-table} where id = @id;\n    select @id = min(id), @count = @count + 1 from ~{archive-table} with (readpast)\n      where BrandID = @brand and id > @id and datediff(day, DeletedAt, getdate()) > ~{retention-days};\n  end\n  select @brand = min(BrandId) from ~{archive-table} where BrandID > @brand;\nend\nselect @brand Brand, @id Id, getdate() Ended, datediff(second, @start, getdate()) Duration, @count Count;");
			VAR_CLEANUP_ARCHIVE_BY_NETWORK_SCRIPT.setMeta((IPersistentMap) META_VAR_CLEANUP_ARCHIVE_BY_NETWORK_SCRIPT);
			// Same as the brand script, but grouped by NetworkId, so it fits archive tables with a
			// NetworkId column; the summary row reports Network in place of Brand.
			VAR_CLEANUP_ARCHIVE_BY_NETWORK_SCRIPT.bindRoot("set nocount on;\ndeclare @network int, @id bigint, @count int, @start datetime;\nselect @network = min(networkId), @count = 0, @start = GETDATE() from ~{archive-table};\nwhile datediff(minute, @start, getdate()) < ~{max-runtime} and @network is not null\nbegin\n  select @id = min(id)\n    from ~{archive-table} with (readpast)\n    where NetworkID = @network and datediff(day, DeletedAt, getdate()) > ~{retention-days};\n  while datediff(minute, @start, getdate()) < ~{max-runtime} and @id is not null\n  begin\n    delete from ~{archive-table} where id = @id;\n    select @id = min(id), @count = @count + 1 from ~{archive-table} with (readpast)\n      where NetworkID = @network and id > @id and datediff(day, DeletedAt, getdate()) > ~{retention-days};\n  end\n  select @network = min(NetworkId) from ~{archive-table} where NetworkID > @network;\nend\nselect @network Network, @id Id, getdate() Ended, datediff(second, @start, getdate()) Duration, @count Count;");
			VAR_CLEANUP_ARCHIVE.setMeta((IPersistentMap) META_VAR_CLEANUP_ARCHIVE);
			VAR_CLEANUP_ARCHIVE.bindRoot(new main$cleanup_archive());
			VAR_CLEANUP_AUDIT_LOG_SCRIPT.setMeta((IPersistentMap) META_VAR_CLEANUP_AUDIT_LOG_SCRIPT);
			// For each network in the audit Operation table, keeps AuditLogRetentionDays days of
			// history, or 100 when that column is null, and deletes older operations one timestamp
			// at a time. Each operation's attributes are deleted in chunks of 100 until a chunk
			// comes back short, then the operation row itself. Example: 250 attributes take chunks
			// of 100, 100 and 50, while exactly 200 take 100, 100 and 0. After each timestamp, @at
			// is re-read as the network's oldest and cleared once it is past @upto. The script has
			// no ~{max-runtime} check.
			VAR_CLEANUP_AUDIT_LOG_SCRIPT.bindRoot("set nocount on;\ndeclare @network integer, @op UNIQUEIDENTIFIER;\ndeclare @retention integer;\ndeclare @at datetime, @upto datetime;\ndeclare @delcount integer;\ndeclare @operations integer = 0, @attributes integer = 0, @start datetime = getdate();\n\nselect @network = min(NetworkId) from audit.dbo.Operation;\n\nwhile @network is not null\nbegin\n  select @retention = coalesce(AuditLogRetentionDays, 100)\n    from TheLounge_Network where id = @network;\n  set @upto = dateadd(day, -@retention, getdate());\n\n  select @at = min(at)\n    from audit.dbo.Operation\n    where NetworkId = @network and [At] < @upto;\n\n  while @at is not null\n  begin\n    select @op = min(Id) from audit.dbo.Operation\n      where networkid = @network and [At] = @at;\n\n    while @op is not null\n    begin\n      set @delcount = 100;\n      while @delcount = 100\n      begin\n        delete top(100) from audit.dbo.AffectedEntityAttribute\n          where NetworkId = @network and OperationId = @op;\n        set @delcount = @@rowcount;\n        set @attributes = @attributes + @delcount;\n      end;\n\n      delete from audit.dbo.Operation where id = @op;\n\n      set @operations = @operations + 1;\n\n      select @op = min(Id)\n        from audit.dbo.Operation\n        where networkid = @network and [At] = @at and id > @op;\n/*\n      if @operations % 1000 = 0\n      begin\n        print cast(getdate() as varchar) +\n          '     Duration - ' + coalesce(cast(datediff(second, @start, getdate()) as varchar), 'null') +\n          '     Network - ' + coalesce(cast(@network as varchar), 'null') +\n          '     At - ' + coalesce(cast(@at as varchar), 'null') +\n          '     Ops deleted - ' + coalesce(cast(@operations as varchar), 'null') +\n          '     Attrs deleted - ' + coalesce(cast(@attributes as varchar), 'null');\n      end\n*/\n    end\n    select @at = min(at) from audit.dbo.Operation\n      where NetworkId = @network;\n    if @at > @upto\n      set @at = null;\n  end\n/*  print cast(getdate() as varchar) +\n        '     Duration - ' + cast(datediff(second, @start, getdate()) as varchar) +\n        '     Network - ' + cast(@network as varchar) +\n        '     Ops deleted - ' + cast(@operations as varchar) +\n        '     Attrs deleted - ' + cast(@attributes as varchar);\n*/\n  select @network = min(NetworkId) from audit.dbo.Operation where NetworkId > @network;\nend\nselect getdate(), datediff(second, @start, getdate()) duration,\n    @operations DelOps, @attributes DelAttr;");
			VAR_SWEEP_AUDIT_ATTRIBUTES_SCRIPT.setMeta((IPersistentMap) META_VAR_SWEEP_AUDIT_ATTRIBUTES_SCRIPT);
			// Deletes audit attribute rows older than 101 days across all networks, 100 at a time
			// for the oldest timestamp, re-reading the oldest remaining timestamp after each one.
			// It prints a progress line whenever @attributes / 10000, using integer division,
			// changes. Example: going from 9990 to 10050 moves it from 0 to 1 and prints once.
			// Like the audit-log script, it has no runtime limit.
			VAR_SWEEP_AUDIT_ATTRIBUTES_SCRIPT.bindRoot("set nocount on;\ndeclare @at datetime, @upto datetime = dateadd(day, -101, getdate());\ndeclare @delcount integer;\ndeclare @attributes integer = 0, @start datetime = getdate();\ndeclare @lastcount integer = 0;\n\nselect @at = min(at)\n  from audit.dbo.AffectedEntityAttribute\n  where [At] < @upto;\n\nwhile @at is not null\nbegin\n  set @delcount = 100;\n  while @delcount = 100\n  begin\n    delete top(100) from audit.dbo.AffectedEntityAttribute\n      where at = @at;\n    select @delcount = @@rowcount;\n    set @attributes = @attributes + @delcount;\n  end;\n\n  if @attributes / 10000 != @lastcount\n  begin\n    print cast(getdate() as varchar) +\n      '     Duration - ' + coalesce(cast(datediff(second, @start, getdate()) as varchar), 'null') +\n      '     At - ' + coalesce(cast(@at as varchar), 'null') +\n      '     Attrs deleted - ' + coalesce(cast(@attributes as varchar), 'null');\n    set @lastcount = @attributes / 10000;\n  end\n  select @at = min(at) from audit.dbo.AffectedEntityAttribute\n    where [At] < @upto;\nend\nselect getdate(), datediff(second, @start, getdate()) duration, @attributes DelAttr;");
			VAR_CLEANUP_AUDIT_LOG.setMeta((IPersistentMap) META_VAR_CLEANUP_AUDIT_LOG);
			VAR_CLEANUP_AUDIT_LOG.bindRoot(new main$cleanup_audit_log());
			VAR_CLEANUP_DAILY.setMeta((IPersistentMap) META_VAR_CLEANUP_DAILY);
			VAR_CLEANUP_DAILY.bindRoot(new main$cleanup_daily());
			VAR_SET_DEBUG_LEVEL.setMeta((IPersistentMap) META_VAR_SET_DEBUG_LEVEL);
			VAR_SET_DEBUG_LEVEL.bindRoot(new main$set_debug_level());
			VAR_MAIN.setMeta((IPersistentMap) META_VAR_MAIN);
			// -main is bound last, so every Var in this class that gets a root already has one by
			// the time -main does.
			VAR_MAIN.bindRoot(new main$_main());
		} catch (Throwable undeclared) {
			// rethrow$ throws the caught Throwable as it is, checked exceptions included, so
			// nothing here wraps it. The JVM then surfaces it from class initialization, inside
			// ExceptionInInitializerError unless it is an Error. The throw keyword only satisfies
			// the compiler, since rethrow$ never returns.
			throw rethrow$(undeclared);
		}
	}

	/**
	 * RT.var finds or creates each Var in elrolin.db-cleanup.main and returns it, unbound if new,
	 * so these fields can be used before load() gives the Vars roots.
	 */
	public static void __init0() {
		VAR_IN_NS = ((Var) RT.var("clojure.core", "in-ns"));
		SYM_NS_MAIN = ((AFn) (Symbol.intern(null, "elrolin.db-cleanup.main")));
		SYM_NS_CLOJURE_CORE = ((AFn) (Symbol.intern(null, "clojure.core")));
		LEVEL_INFO = ((Var) RT.var("elrolin.db-cleanup.main", "INFO"));
		// Metadata maps record source position (line, column, file) and, for functions, :arglists
		// and often :doc. load() passes them to setMeta, so tools that read var metadata see these
		// maps.
		META_LEVEL_INFO = ((AFn) (RT.map(RT.keyword(null, "line"), 14, RT.keyword(null,"column"), 1, RT.keyword(null,"file"), "elrolin/db_cleanup/main.clj")));
		VALUE_LEVEL_INFO = ((Object) (10L));
		LEVEL_DEBUG = ((Var) RT.var("elrolin.db-cleanup.main", "DEBUG"));
		META_LEVEL_DEBUG = ((AFn) (RT.map(RT.keyword(null, "line"), 15, RT.keyword(null,"column"), 1, RT.keyword(null,"file"), "elrolin/db_cleanup/main.clj")));
		VALUE_LEVEL_DEBUG = ((Object) (20L));
		LEVEL_TRACE = ((Var) RT.var("elrolin.db-cleanup.main", "TRACE"));
		META_LEVEL_TRACE = ((AFn) (RT.map(RT.keyword(null, "line"), 16, RT.keyword(null,"column"), 1, RT.keyword(null,"file"), "elrolin/db_cleanup/main.clj")));
		VALUE_LEVEL_TRACE = ((Object) (30L));
		VAR_INFO = ((Var) RT.var("elrolin.db-cleanup.main", "info"));
		META_VAR_INFO = ((AFn) (RT.map(RT.keyword(null, "line"), 18, RT.keyword(null,"column"), 1, RT.keyword(null,"file"), "elrolin/db_cleanup/main.clj")));
		VAR_INFOF = ((Var) RT.var("elrolin.db-cleanup.main", "infof"));
		META_VAR_INFOF = ((AFn) (RT.map(RT.keyword(null, "line"), 19, RT.keyword(null,"column"), 1, RT.keyword(null,"file"), "elrolin/db_cleanup/main.clj")));
		VAR_DEBUG = ((Var) RT.var("elrolin.db-cleanup.main", "debug"));
		META_VAR_DEBUG = ((AFn) (RT.map(RT.keyword(null, "line"), 21, RT.keyword(null,"column"), 1, RT.keyword(null,"file"), "elrolin/db_cleanup/main.clj")));
		VAR_DEBUGF = ((Var) RT.var("elrolin.db-cleanup.main", "debugf"));
		META_VAR_DEBUGF = ((AFn) (RT.map(RT.keyword(null, "line"), 22, RT.keyword(null,"column"), 1, RT.keyword(null,"file"), "elrolin/db_cleanup/main.clj")));
		VAR_TRACE = ((Var) RT.var("elrolin.db-cleanup.main", "trace"));
		META_VAR_TRACE = ((AFn) (RT.map(RT.keyword(null, "line"), 24, RT.keyword(null,"column"), 1, RT.keyword(null,"file"), "elrolin/db_cleanup/main.clj")));
		VAR_TRACEF = ((Var) RT.var("elrolin.db-cleanup.main", "tracef"));
		META_VAR_TRACEF = ((AFn) (RT.map(RT.keyword(null, "line"), 25, RT.keyword(null,"column"), 1, RT.keyword(null,"file"), "elrolin/db_cleanup/main.clj")));
		VAR_LEVELS = ((Var) RT.var("elrolin.db-cleanup.main", "levels"));
		META_VAR_LEVELS = ((AFn) (RT.map(RT.keyword(null, "line"), 27, RT.keyword(null,"column"), 1, RT.keyword(null,"file"), "elrolin/db_cleanup/main.clj")));
		LEVELS_MAP = ((AFn) (RT.map(RT.keyword(null, "info"), Symbol.intern(null, "infof"), RT.keyword(null, "debug"), Symbol.intern(null, "debugf"), RT.keyword(null, "trace"), Symbol.intern(null, "tracef"))));
		VAR_TIMESTAMP = ((Var) RT.var("elrolin.db-cleanup.main", "timestamp"));
		// Each :arglists value is a list with one vector per arity. An empty Tuple.create() stands
		// for a zero-argument arity, and & marks variadic arguments.
		META_VAR_TIMESTAMP = ((AFn) (RT.map(RT.keyword(null, "arglists"), PersistentList.create(Arrays.asList(new Object[]{Tuple.create()})), RT.keyword(null, "doc"), "Returns a timtestamp string.", RT.keyword(null, "line"), 32, RT.keyword(null,"column"), 1, RT.keyword(null,"file"), "elrolin/db_cleanup/main.clj")));
		VAR_PRINTF_STAR = ((Var) RT.var("elrolin.db-cleanup.main", "printf*"));
		META_VAR_PRINTF_STAR = ((AFn) (RT.map(RT.keyword(null, "arglists"), PersistentList.create(Arrays.asList(new Object[]{Tuple.create(Symbol.intern(null, "fmt"), Symbol.intern(null, "&"), Symbol.intern(null, "args"))})), RT.keyword(null, "doc"), "Like printf, but adds a timestamp and flushes afterward.", RT.keyword(null, "line"), 37, RT.keyword(null,"column"), 1, RT.keyword(null,"file"), "elrolin/db_cleanup/main.clj")));
		VAR_PRINTLN_STAR = ((Var) RT.var("elrolin.db-cleanup.main", "println*"));
		META_VAR_PRINTLN_STAR = ((AFn) (RT.map(RT.keyword(null, "arglists"), PersistentList.create(Arrays.asList(new Object[]{Tuple.create(Symbol.intern(null, "&"), Symbol.intern(null, "args"))})), RT.keyword(null, "doc"), "Like println, but adds a timestamp.", RT.keyword(null, "line"), 44, RT.keyword(null,"column"), 1, RT.keyword(null,"file"), "elrolin/db_cleanup/main.clj")));
		VAR_WITH_TIMING = ((Var) RT.var("elrolin.db-cleanup.main", "with-timing"));
		META_VAR_WITH_TIMING = ((AFn) (RT.map(RT.keyword(null, "arglists"), PersistentList.create(Arrays.asList(new Object[]{Tuple.create(Symbol.intern(null, "level"), Symbol.intern(null, "message"), Symbol.intern(null, "&"), Symbol.intern(null, "body"))})), RT.keyword(null, "line"), 50, RT.keyword(null,"column"), 1, RT.keyword(null,"file"), "elrolin/db_cleanup/main.clj")));
		VAR_CLI_OPTIONS = ((Var) RT.var("elrolin.db-cleanup.main", "cli-options"));
		META_VAR_CLI_OPTIONS = ((AFn) (RT.map(RT.keyword(null, "line"), 59, RT.keyword(null,"column"), 1, RT.keyword(null,"file"), "elrolin/db_cleanup/main.clj")));
		KW_ID = ((Keyword) RT.keyword(null, "id"));
		KW_PARSE_FN = ((Keyword) RT.keyword(null, "parse-fn"));
		// The :parse-fn here is a map, and Clojure maps act as functions of their keys. So "daily"
		// parses to :daily, while any other string, "Daily" included, parses to nil. This vector
		// has seven items and uses RT.vector, because Tuple.create overloads take at most six; the
		// shorter option vectors use Tuple.create.
		CLI_CLEAN_MODE = ((AFn) (RT.vector("-m", "--clean-mode hard|soft|daily", "Clean either by hard deleting all entities, or only hard delete soft-deleted entities. Additionally, ONLY IN SOFT MODE, also archive attributes for those entities needed by Reporting. Daily mode uses a different method to clean up the acme tables, and also deletes rows from the archive table after 30 days, and purges the EntityVersion and NetworkVersion tables.", RT.keyword(null, "id"), RT.keyword("elrolin.db-cleanup.main", "clean-mode"), RT.keyword(null, "parse-fn"), RT.map("hard", RT.keyword(null, "hard"), "soft", RT.keyword(null, "soft"), "daily", RT.keyword(null, "daily")))));
		// Long names without a value placeholder, as here and in --kill-archived, --help,
		// --dry-run and --retire-creatives, carry neither :parse-fn nor :default.
		CLI_CASCADE = ((AFn) (Tuple.create("-c", "--cascade", "Cascade IsDeleted down the entity hierarchy.", RT.keyword(null, "id"), RT.keyword("elrolin.db-cleanup.main", "cascade?"))));
		CLI_KILL_ARCHIVED = ((AFn) (Tuple.create("-k", "--kill-archived", "Mark archived items IsDeleted if they have expired.", RT.keyword(null, "id"), RT.keyword("elrolin.db-cleanup.main", "kill-archived?"))));
		// Connection options use keywords from a separate jdbc namespace rather than this one, so
		// the parsed options mix keys from two namespaces. -H, -d, -U and -P have no default,
		// while -p defaults to 1433.
		CLI_HOSTNAME = ((AFn) (Tuple.create("-H", "--hostname HOSTNAME", "hostname", RT.keyword(null, "id"), RT.keyword("quavalor.libclj.io.jdbc", "hostname"))));
		KW_DEFAULT = ((Keyword) RT.keyword(null, "default"));
		CLI_PORT = ((AFn) (RT.vector("-p", "--port PORT", "Port", RT.keyword(null, "id"), RT.keyword("quavalor.libclj.io.jdbc", "port"), RT.keyword(null, "default"), 1433L)));
		CLI_DATABASE = ((AFn) (Tuple.create("-d", "--database DATABASE", "Database name", RT.keyword(null, "id"), RT.keyword("quavalor.libclj.io.jdbc", "database"))));
		KW_APP_NAME = ((Keyword) RT.keyword("quavalor.libclj.io.jdbc", "app-name"));
		VAR_STR = ((Var) RT.var("clojure.core", "str"));
		CLI_USER_NAME = ((AFn) (Tuple.create("-U", "--user-name NAME", "User name", RT.keyword(null, "id"), RT.keyword("quavalor.libclj.io.jdbc", "user"))));
		CLI_PASSWORD = ((AFn) (Tuple.create("-P", "--password PASSWORD", "Password", RT.keyword(null, "id"), RT.keyword("quavalor.libclj.io.jdbc", "password"))));
		CLI_HELP = ((AFn) (Tuple.create("-h", "--help", "Display help", RT.keyword(null, "id"), RT.keyword("elrolin.db-cleanup.main", "help"))));
		KW_NETWORKS = ((Keyword) RT.keyword("elrolin.db-cleanup.main", "networks"));
		KW_LIMIT = ((Keyword) RT.keyword("elrolin.db-cleanup.main", "limit"));
		KW_BATCH_SIZE = ((Keyword) RT.keyword("elrolin.db-cleanup.main", "batch-size"));
		VALUE_BATCH_SIZE_DEFAULT = ((Object) (10000L));
	}

	/**
	 * Continues the field setup: the remaining option keys and defaults, the flag vectors, the
	 * three table-name maps, and the metadata of the SQL execution helpers.
	 */
	public static void __init1() {
		KW_BATCH_TIME = ((Keyword) RT.keyword("elrolin.db-cleanup.main", "batch-time"));
		KW_TABLES = ((Keyword) RT.keyword("elrolin.db-cleanup.main", "tables"));
		KW_DEBUG_LEVEL = ((Keyword) RT.keyword("elrolin.db-cleanup.main", "debug-level"));
		KW_WAIT_MS = ((Keyword) RT.keyword("elrolin.db-cleanup.main", "wait-ms"));
		VALUE_WAIT_MS_DEFAULT = ((Object) (4000L));
		KW_SOFT_DELETE_DAYS_TO_WAIT = ((Keyword) RT.keyword("elrolin.db-cleanup.main", "soft-delete-days-to-wait"));
		VALUE_SOFT_DELETE_DAYS_DEFAULT = ((Object) (7L));
		KW_EV_RETENTION_DAYS = ((Keyword) RT.keyword("elrolin.db-cleanup.main", "ev-retention-days"));
		KW_ARCHIVE_RETENTION_DAYS = ((Keyword) RT.keyword("elrolin.db-cleanup.main", "archive-retention-days"));
		CLI_DRY_RUN = ((AFn) (Tuple.create("-y", "--dry-run", "Don't delete - just print SQL that would be issued.", RT.keyword(null, "id"), RT.keyword("elrolin.db-cleanup.main", "dry-run?"))));
		// The maybe-start-tx and maybe-escape-quotes docstrings tie --replica, a linked-server
		// name, to wrapping the read part of the SQL in OPENQUERY and to leaving out the
		// transaction when a replica is set.
		CLI_REPLICA = ((AFn) (Tuple.create("-r", "--replica LINKD_SERVER_NAME", "Name of linked replica to use for read part of computation.", RT.keyword(null, "id"), RT.keyword("elrolin.db-cleanup.main", "replica"))));
		CLI_RETIRE_CREATIVES = ((AFn) (Tuple.create("-C", "--retire-creatives", "Kill creatives that have no ads and have not changed since before OrphanedCreativesDeletionDays set in the database.", RT.keyword(null, "id"), RT.keyword("elrolin.db-cleanup.main", "retire-creatives?"))));
		VAR_ARCHIVAL_TABLES = ((Var) RT.var("elrolin.db-cleanup.main", "archival-tables"));
		META_VAR_ARCHIVAL_TABLES = ((AFn) (RT.map(RT.keyword(null, "line"), 150, RT.keyword(null,"column"), 1, RT.keyword(null,"file"), "elrolin/db_cleanup/main.clj")));
		ARCHIVAL_TABLES_MAP = ((AFn) (RT.map(RT.keyword("table", "campaign-archive"), "archive.dbo.Deleted_Campaign", RT.keyword("table", "channel-archive"), "archive.dbo.Deleted_Channel", RT.keyword("table", "creative-archive"), "archive.dbo.Deleted_Creative", RT.keyword("table", "advertiser-archive"), "archive.dbo.Deleted_Advertiser", RT.keyword("table", "site-archive"), "archive.dbo.Deleted_Site", RT.keyword("table", "flight-archive"), "archive.dbo.Deleted_Flight", RT.keyword("table", "priority-archive"), "archive.dbo.Deleted_Priority", RT.keyword("table", "publisher-account-archive"), "archive.dbo.Deleted_Publisher_Account", RT.keyword("table", "zone-archive"), "archive.dbo.Deleted_Zone")));
		VAR_DEAD_TABLES = ((Var) RT.var("elrolin.db-cleanup.main", "dead-tables"));
		META_VAR_DEAD_TABLES = ((AFn) (RT.map(RT.keyword(null, "line"), 162, RT.keyword(null,"column"), 1, RT.keyword(null,"file"), "elrolin/db_cleanup/main.clj")));
		DEAD_TABLES_MAP = ((AFn) (RT.map(RT.keyword("table", "site-floor-pricing"), "TheLounge_SiteFloorPricing", RT.keyword("table", "flight-charged"), "TheLounge_FlightCharged", RT.keyword("table", "site-blocking"), "TheLounge_SiteBlocking", RT.keyword("table", "invite"), "TheLounge_Invite", RT.keyword("table", "flight-exclusion"), "TheLounge_Pass_Exclusion", RT.keyword("table", "publisher-ledger"), "TheLounge_PublisherLedger", RT.keyword("table", "network-ledger"), "TheLounge_NetworkLedger", RT.keyword("table", "flight-payment"), "TheLounge_Pass_Payment", RT.keyword("table", "comments"), "TheLounge_Comments")));
		VAR_DB_CONTEXT = ((Var) RT.var("elrolin.db-cleanup.main", "db-context"));
		META_VAR_DB_CONTEXT = ((AFn) (RT.map(RT.keyword(null, "line"), 187, RT.keyword(null,"column"), 1, RT.keyword(null,"file"), "elrolin/db_cleanup/main.clj")));
		VAR_MERGE = ((Var) RT.var("clojure.core", "merge"));
		KW_TABLE_PRIORITY = ((Keyword) RT.keyword("table", "priority"));
		KW_TABLE_SCHEDULED_REPORT = ((Keyword) RT.keyword("table", "scheduled-report"));
		KW_TABLE_CREATIVE = ((Keyword) RT.keyword("table", "creative"));
		KW_TABLE_CAMPAIGN = ((Keyword) RT.keyword("table", "campaign"));
		KW_TABLE_AD = ((Keyword) RT.keyword("table", "ad"));
		KW_TABLE_FLIGHT = ((Keyword) RT.keyword("table", "flight"));
		KW_TABLE_PUBLISHER_ACCOUNT = ((Keyword) RT.keyword("table", "publisher-account"));
		KW_TABLE_ADVERTISER = ((Keyword) RT.keyword("table", "advertiser"));
		KW_TABLE_ZONE = ((Keyword) RT.keyword("table", "zone"));
		KW_TABLE_CHANNEL = ((Keyword) RT.keyword("table", "channel"));
		KW_TABLE_SITE = ((Keyword) RT.keyword("table", "site"));
		KW_TABLE_CREATIVE_CONTENT = ((Keyword) RT.keyword("table", "creative-content"));
		KW_TABLE_LOGIN = ((Keyword) RT.keyword("table", "login"));
		TABLE_NAMES_MAP = ((AFn) (RT.map(RT.keyword("table", "geometry"), "TheLounge_GeoDistanceTargetingGeometry", RT.keyword("table", "flight-timepart-selection"), "TheLounge_Pass_Timepart_Selection", RT.keyword("table", "flight-location"), "TheLounge_Pass_Location", RT.keyword("table", "scheduled-report-run"), "TheLounge_ScheduledReportRun", RT.keyword("table", "priority"), "TheLounge_Channel_Priority", RT.keyword("table", "geotargeting"), "TheLounge_Pass_Location", RT.keyword("table", "scheduled-report"), "TheLounge_ScheduledReport", RT.keyword("table", "entity-version"), "TheLounge_EntityVersion", RT.keyword("table", "creative"), "TheLounge_Creative", RT.keyword("table", "flight-category"), "TheLounge_PassCategory_Map", RT.keyword("table", "campaign"), "TheLounge_Campaign", RT.keyword("table", "ad"), "TheLounge_PassCreative_Map", RT.keyword("table", "login-publisher"), "TheLounge_LoginPublisherAccount_Map", RT.keyword("table", "sitezone-targeting"), "TheLounge_PassSite_Map", RT.keyword("table", "flight"), "TheLounge_Pass", RT.keyword("table", "phantom-flight"), "TheLounge_Pass", RT.keyword("table", "scheduled-report-download"), "TheLounge_ScheduledReportDownload", RT.keyword("table", "channel-site"), "TheLounge_RoomSite", RT.keyword("table", "phantom-ad"), "TheLounge_PassCreative_Map", RT.keyword("table", "media-plan"), "TheLounge_Campaign", RT.keyword("table", "category"), "TheLounge_Category", RT.keyword("table", "network"), "TheLounge_Network", RT.keyword("table", "publisher-account"), "TheLounge_PublisherAccount", RT.keyword("table", "ad-type-network-map"), "TheLounge_AdTypeNetwork_Map", RT.keyword("table", "asset"), "TheLounge_Asset", RT.keyword("table", "creative-template"), "TheLounge_CreativeTemplates", RT.keyword("table", "login-advertiser"), "TheLounge_LoginAdvertiserAccount_Map", RT.keyword("table", "brand-exclusion"), "TheLounge_Brand_Exclusion", RT.keyword("table", "advertiser"), "TheLounge_Brand", RT.keyword("table", "zone"), "TheLounge_Zone", RT.keyword("table", "network-version"), "TheLounge_NetworkVersion", RT.keyword("table", "channel"), "TheLounge_Room", RT.keyword("table", "site"), "TheLounge_Site", RT.keyword("table", "creative-content"), "TheLounge_Creative_Content", RT.keyword("table", "login-network"), "TheLounge_LoginNetwork_Map", RT.keyword("table", "api-keys"), "TheLounge_ApiKeys", RT.keyword("table", "brand"), "TheLounge_Brand", RT.keyword("table", "ad-type"), "TheLounge_AdType", RT.keyword("table", "scheduled-report-email"), "TheLounge_ScheduledReportEmail", RT.keyword("table", "ad-type-channel-map"), "TheLounge_AdTypeRoom_Map", RT.keyword("table", "flight-timepart"), "TheLounge_Pass_Timepart", RT.keyword("table", "login"), "TheLounge_Login")));
		VAR_EXECUTE_SQL_COMMON = ((Var) RT.var("elrolin.db-cleanup.main", "execute-sql-common"));
		// :private true in metadata keeps the Var from being referred to from other namespaces.
		// execute-sql-common takes sql, executable and params, and execute-sql takes conn, sql and
		// params plus an optional additional-context.
		META_VAR_EXECUTE_SQL_COMMON = ((AFn) (RT.map(RT.keyword(null, "private"), Boolean.TRUE, RT.keyword(null, "arglists"), PersistentList.create(Arrays.asList(new Object[]{Tuple.create(Symbol.intern(null, "sql"), Symbol.intern(null, "executable"), Symbol.intern(null, "params"))})), RT.keyword(null, "line"), 238, RT.keyword(null,"column"), 1, RT.keyword(null,"file"), "elrolin/db_cleanup/main.clj")));
		VAR_EXECUTE_SQL = ((Var) RT.var("elrolin.db-cleanup.main", "execute-sql"));
		META_VAR_EXECUTE_SQL = ((AFn) (RT.map(RT.keyword(null, "private"), Boolean.TRUE, RT.keyword(null, "arglists"), PersistentList.create(Arrays.asList(new Object[]{Tuple.create(Symbol.intern(null, "conn"), Symbol.intern(null, "sql"), Symbol.intern(null, "params"), Symbol.intern(null, "&"), Tuple.create(Symbol.intern(null, "additional-context")))})), RT.keyword(null, "line"), 259, RT.keyword(null,"column"), 1, RT.keyword(null,"file"), "elrolin/db_cleanup/main.clj")));
	}

	/**
	 * Fills the fields for the SQL helper Vars and for the cascade and archival constants.
	 */
	public static void __init2() {
		VAR_EXECUTE_SQL_UNPREPARED = ((Var) RT.var("elrolin.db-cleanup.main", "execute-sql-unprepared"));
		META_VAR_EXECUTE_SQL_UNPREPARED = ((AFn) (RT.map(RT.keyword(null, "private"), Boolean.TRUE, RT.keyword(null, "arglists"), PersistentList.create(Arrays.asList(new Object[]{Tuple.create(Symbol.intern(null, "conn"), Symbol.intern(null, "sql"))})), RT.keyword(null, "doc"), "Executes SQL using a Statement rather than a PreparedStatement. This\n  enables thigns like the creation of temp tables that span more than\n  a single statement.", RT.keyword(null, "line"), 275, RT.keyword(null,"column"), 1, RT.keyword(null,"file"), "elrolin/db_cleanup/main.clj")));
		VAR_FLIGHT_FOREIGN_KEYS = ((Var) RT.var("elrolin.db-cleanup.main", "flight-foreign-keys"));
		META_VAR_FLIGHT_FOREIGN_KEYS = ((AFn) (RT.map(RT.keyword(null, "line"), 283, RT.keyword(null,"column"), 1, RT.keyword(null,"file"), "elrolin/db_cleanup/main.clj")));
		KW_TABLE = ((Keyword) RT.keyword(null, "table"));
		// Seven {:table :column} pairs naming tables whose rows point at a flight: six through
		// PassId, and the site table through SiteRemainderFlightId. The :table values here are
		// plain strings such as "ad", not :table/... keywords.
		FLIGHT_FOREIGN_KEYS_VALUE = ((AFn) (RT.vector(RT.map(RT.keyword(null, "table"), "ad", RT.keyword(null, "column"), "PassId"), RT.map(RT.keyword(null, "table"), "flight-timepart", RT.keyword(null, "column"), "PassId"), RT.map(RT.keyword(null, "table"), "sitezone-targeting", RT.keyword(null, "column"), "PassId"), RT.map(RT.keyword(null, "table"), "geometry", RT.keyword(null, "column"), "PassId"), RT.map(RT.keyword(null, "table"), "geotargeting", RT.keyword(null, "column"), "PassId"), RT.map(RT.keyword(null, "table"), "flight-category", RT.keyword(null, "column"), "PassId"), RT.map(RT.keyword(null, "table"), "site", RT.keyword(null, "column"), "SiteRemainderFlightId"))));
		VAR_SOFT_DELETE_CASCADES = ((Var) RT.var("elrolin.db-cleanup.main", "soft-delete-cascades"));
		META_VAR_SOFT_DELETE_CASCADES = ((AFn) (RT.map(RT.keyword(null, "line"), 305, RT.keyword(null,"column"), 1, RT.keyword(null,"file"), "elrolin/db_cleanup/main.clj")));
		// Vector of [child [link ...]] pairs; each link names a parent table and the child column
		// that points to it. Being a vector, it keeps this order: each child that is a parent of
		// another entry comes before that entry, e.g. campaign before flight before ad, and
		// creative before creative-content, ad and phantom-ad. "ad" has two parents, flight via
		// PassId and creative via CreativeId, and campaign links to itself through MediaPlanId.
		SOFT_DELETE_CASCADES_VALUE = ((AFn) (RT.vector(Tuple.create("zone", Tuple.create(RT.map(RT.keyword(null, "table"), "site", RT.keyword(null, "via"), "SiteId"))), Tuple.create("priority", Tuple.create(RT.map(RT.keyword(null, "table"), "channel", RT.keyword(null, "via"), "ChannelId"))), Tuple.create("campaign", Tuple.create(RT.map(RT.keyword(null, "table"), "advertiser", RT.keyword(null, "via"), "BrandId"), RT.map(RT.keyword(null, "table"), "campaign", RT.keyword(null, "via"), "MediaPlanId"))), Tuple.create("flight", Tuple.create(RT.map(RT.keyword(null, "table"), "campaign", RT.keyword(null, "via"), "CampaignId"))), Tuple.create("phantom-flight", Tuple.create(RT.map(RT.keyword(null, "table"), "campaign", RT.keyword(null, "via"), "CampaignId"))), Tuple.create("creative", Tuple.create(RT.map(RT.keyword(null, "table"), "advertiser", RT.keyword(null, "via"), "BrandId"))), Tuple.create("creative-content", Tuple.create(RT.map(RT.keyword(null, "table"), "creative", RT.keyword(null, "via"), "CreativeId"))), Tuple.create("ad", Tuple.create(RT.map(RT.keyword(null, "table"), "flight", RT.keyword(null, "via"), "PassId"), RT.map(RT.keyword(null, "table"), "creative", RT.keyword(null, "via"), "CreativeId"))), Tuple.create("phantom-ad", Tuple.create(RT.map(RT.keyword(null, "table"), "phantom-flight", RT.keyword(null, "via"), "PassId"), RT.map(RT.keyword(null, "table"), "creative", RT.keyword(null, "via"), "CreativeId"))))));
		VAR_ARCHIVAL_ATTRIBUTES = ((Var) RT.var("elrolin.db-cleanup.main", "archival-attributes"));
		META_VAR_ARCHIVAL_ATTRIBUTES = ((AFn) (RT.map(RT.keyword(null, "line"), 337, RT.keyword(null,"column"), 1, RT.keyword(null,"file"), "elrolin/db_cleanup/main.clj")));
		// Maps entity strings to the columns copied when archiving. Most entries are column-name
		// strings, but the priority list holds the keyword :network-id where the others have a
		// third column name. Flight's list has eight items, so it is built with RT.vector.
		ARCHIVAL_ATTRIBUTES_VALUE = ((AFn) (RT.map("priority", Tuple.create("Id", "Name", RT.keyword(null, "network-id"), "ChannelId"), "flight", RT.vector("Id", "Name", "NetworkId", "RateType", "CustomFieldsJson", "StartDate", "EndDate", "CampaignId"), "campaign", Tuple.create("Id", "Name", "NetworkId", "CustomFieldsJson", "BrandId"), "publisher-account", Tuple.create("Id", "NetworkId", "CompanyName", "FirstName", "LastName"), "site", Tuple.create("Id", "Title", "NetworkId", "PublisherAccountId"), "advertiser", Tuple.create("Id", "Title", "NetworkId"), "zone", Tuple.create("Id", "Name", "NetworkId", "SiteId"), "channel", Tuple.create("Id", "Title", "NetworkId"), "creative", Tuple.create("Id", "Title", "BrandId"))));
		VAR_EXPAND_TABLE = ((Var) RT.var("elrolin.db-cleanup.main", "expand-table"));
		META_VAR_EXPAND_TABLE = ((AFn) (RT.map(RT.keyword(null, "private"), Boolean.TRUE, RT.keyword(null, "arglists"), PersistentList.create(Arrays.asList(new Object[]{Tuple.create(Symbol.intern(null, "table"), Symbol.intern(null, "&"), Tuple.create(Symbol.intern(null, "opts")))})), RT.keyword(null, "line"), 348, RT.keyword(null,"column"), 1, RT.keyword(null,"file"), "elrolin/db_cleanup/main.clj")));
		VAR_VERSION_ALIAS = ((Var) RT.var("elrolin.db-cleanup.main", "version-alias"));
		META_VAR_VERSION_ALIAS = ((AFn) (RT.map(RT.keyword(null, "private"), Boolean.TRUE, RT.keyword(null, "arglists"), PersistentList.create(Arrays.asList(new Object[]{Tuple.create(Symbol.intern(null, "alias"))})), RT.keyword(null, "line"), 357, RT.keyword(null,"column"), 1, RT.keyword(null,"file"), "elrolin/db_cleanup/main.clj")));
		VAR_IS_DELETED_WHERE = ((Var) RT.var("elrolin.db-cleanup.main", "is-deleted-where"));
		META_VAR_IS_DELETED_WHERE = ((AFn) (RT.map(RT.keyword(null, "arglists"), PersistentList.create(Arrays.asList(new Object[]{Tuple.create(Symbol.intern(null, "table"))})), RT.keyword(null, "line"), 364, RT.keyword(null,"column"), 1, RT.keyword(null,"file"), "elrolin/db_cleanup/main.clj")));
		VAR_ENTITY_VERSION_JOIN = ((Var) RT.var("elrolin.db-cleanup.main", "entity-version-join"));
		// entity-version-join has two arities: one taking only a table, and one taking an alias
		// and a table.
		META_VAR_ENTITY_VERSION_JOIN = ((AFn) (RT.map(RT.keyword(null, "private"), Boolean.TRUE, RT.keyword(null, "arglists"), PersistentList.create(Arrays.asList(new Object[]{Tuple.create(Symbol.intern(null, "table")), Tuple.create(Symbol.intern(null, "alias"), Symbol.intern(null, "table"))})), RT.keyword(null, "line"), 374, RT.keyword(null,"column"), 1, RT.keyword(null,"file"), "elrolin/db_cleanup/main.clj")));
		VAR_IS_DELETED = ((Var) RT.var("elrolin.db-cleanup.main", "is-deleted"));
		META_VAR_IS_DELETED = ((AFn) (RT.map(RT.keyword(null, "private"), Boolean.TRUE, RT.keyword(null, "arglists"), PersistentList.create(Arrays.asList(new Object[]{Tuple.create(Symbol.intern(null, "table"))})), RT.keyword(null, "line"), 388, RT.keyword(null,"column"), 1, RT.keyword(null,"file"), "elrolin/db_cleanup/main.clj")));
		VAR_CHANNEL_DELETED = ((Var) RT.var("elrolin.db-cleanup.main", "channel-deleted"));
		META_VAR_CHANNEL_DELETED = ((AFn) (RT.map(RT.keyword(null, "arglists"), PersistentList.create(Arrays.asList(new Object[]{Tuple.create(Symbol.intern(null, "column"))})), RT.keyword(null, "line"), 392, RT.keyword(null,"column"), 1, RT.keyword(null,"file"), "elrolin/db_cleanup/main.clj")));
		VAR_DELETION_SCHEMA = ((Var) RT.var("elrolin.db-cleanup.main", "deletion-schema"));
		META_VAR_DELETION_SCHEMA = ((AFn) (RT.map(RT.keyword(null, "line"), 425, RT.keyword(null,"column"), 1, RT.keyword(null,"file"), "elrolin/db_cleanup/main.clj")));
		VAR_TABLES_TO_KILL_ARCHIVED = ((Var) RT.var("elrolin.db-cleanup.main", "tables-to-kill-archived"));
		META_VAR_TABLES_TO_KILL_ARCHIVED = ((AFn) (RT.map(RT.keyword(null, "line"), 658, RT.keyword(null,"column"), 1, RT.keyword(null,"file"), "elrolin/db_cleanup/main.clj")));
		TABLES_TO_KILL_ARCHIVED_VALUE = ((AFn) (PersistentHashSet.create(new String[]{"flight", "campaign"})));
		VAR_TABLES_TO_KILL_ARCHIVED_KEYS = ((Var) RT.var("elrolin.db-cleanup.main", "tables-to-kill-archived-keys"));
		META_VAR_TABLES_TO_KILL_ARCHIVED_KEYS = ((AFn) (RT.map(RT.keyword(null, "line"), 672, RT.keyword(null,"column"), 1, RT.keyword(null,"file"), "elrolin/db_cleanup/main.clj")));
		VAR_INTO = ((Var) RT.var("clojure.core", "into"));
	}

	/**
	 * Fills the fields for the table-key sets, table-info, and the SQL-building helpers.
	 */
	public static void __init3() {
		VAR_MAP = ((Var) RT.var("clojure.core", "map"));
		VAR_TABLES_TO_RETIRE_CREATIVES_KEYS = ((Var) RT.var("elrolin.db-cleanup.main", "tables-to-retire-creatives-keys"));
		META_VAR_TABLES_TO_RETIRE_CREATIVES_KEYS = ((AFn) (RT.map(RT.keyword(null, "line"), 677, RT.keyword(null,"column"), 1, RT.keyword(null,"file"), "elrolin/db_cleanup/main.clj")));
		TABLES_TO_RETIRE_CREATIVES_VALUE = ((AFn) (PersistentHashSet.create(new Keyword[]{RT.keyword("table", "creative")})));
		VAR_TABLE_INFO = ((Var) RT.var("elrolin.db-cleanup.main", "table-info"));
		META_VAR_TABLE_INFO = ((AFn) (RT.map(RT.keyword(null, "line"), 680, RT.keyword(null,"column"), 1, RT.keyword(null,"file"), "elrolin/db_cleanup/main.clj")));
		VAR_REDUCE_KV = ((Var) RT.var("clojure.core", "reduce-kv"));
		VAR_GROUP_BY = ((Var) RT.var("clojure.core", "group-by"));
		VAR_EXPAND = ((Var) RT.var("elrolin.db-cleanup.main", "expand"));
		META_VAR_EXPAND = ((AFn) (RT.map(RT.keyword(null, "arglists"), PersistentList.create(Arrays.asList(new Object[]{Tuple.create(Symbol.intern(null, "expr"))})), RT.keyword(null, "doc"), "Given an expression containing identifiers of the form `~foo.bar`,\n  expand it into `~{table/foo}.bar`.", RT.keyword(null, "line"), 685, RT.keyword(null,"column"), 1, RT.keyword(null,"file"), "elrolin/db_cleanup/main.clj")));
		VAR_REMAP_ALIASES = ((Var) RT.var("elrolin.db-cleanup.main", "remap-aliases"));
		META_VAR_REMAP_ALIASES = ((AFn) (RT.map(RT.keyword(null, "private"), Boolean.TRUE, RT.keyword(null, "arglists"), PersistentList.create(Arrays.asList(new Object[]{Tuple.create(Symbol.intern(null, "identifier"), Symbol.intern(null, "aliases"))})), RT.keyword(null, "doc"), "For a multipart identifier like foo.bar, change alias `foo` per\n  `translations` a seq of 2-tuples from existing desired alias to existing.", RT.keyword(null, "line"), 691, RT.keyword(null,"column"), 1, RT.keyword(null,"file"), "elrolin/db_cleanup/main.clj")));
		VAR_JOIN_SQL = ((Var) RT.var("elrolin.db-cleanup.main", "join-sql"));
		META_VAR_JOIN_SQL = ((AFn) (RT.map(RT.keyword(null, "arglists"), PersistentList.create(Arrays.asList(new Object[]{Tuple.create(Symbol.intern(null, "joins"), Symbol.intern(null, "&"), Tuple.create(Symbol.intern(null, "opts")))})), RT.keyword(null, "doc"), "Given a table of join info, produce a SQL join clause.", RT.keyword(null, "line"), 703, RT.keyword(null,"column"), 1, RT.keyword(null,"file"), "elrolin/db_cleanup/main.clj")));
		VAR_FK_CONSTRAINTS = ((Var) RT.var("elrolin.db-cleanup.main", "fk-constraints"));
		META_VAR_FK_CONSTRAINTS = ((AFn) (RT.map(RT.keyword(null, "arglists"), PersistentList.create(Arrays.asList(new Object[]{Tuple.create(Symbol.intern(null, "table"), Symbol.intern(null, "other-tables"))})), RT.keyword(null, "doc"), "Returns a tuple of a join and a where clause that will prevent\n  selection of items that are the target of the specified foreign key\n  constraint.", RT.keyword(null, "line"), 718, RT.keyword(null,"column"), 1, RT.keyword(null,"file"), "elrolin/db_cleanup/main.clj")));
		VAR_ID_SELECT_COLUMNS = ((Var) RT.var("elrolin.db-cleanup.main", "id-select-columns"));
		META_VAR_ID_SELECT_COLUMNS = ((AFn) (RT.map(RT.keyword(null, "private"), Boolean.TRUE, RT.keyword(null, "arglists"), PersistentList.create(Arrays.asList(new Object[]{Tuple.create(Symbol.intern(null, "table"), Tuple.create(Symbol.intern(null, "col1"), Symbol.intern(null, "col2")))})), RT.keyword(null, "doc"), "Given a pair of ID columns and a table, return a select clause for them.", RT.keyword(null, "line"), 739, RT.keyword(null,"column"), 1, RT.keyword(null,"file"), "elrolin/db_cleanup/main.clj")));
		VAR_ID_COLUMN_JOIN = ((Var) RT.var("elrolin.db-cleanup.main", "id-column-join"));
		META_VAR_ID_COLUMN_JOIN = ((AFn) (RT.map(RT.keyword(null, "private"), Boolean.TRUE, RT.keyword(null, "arglists"), PersistentList.create(Arrays.asList(new Object[]{Tuple.create(Symbol.intern(null, "table"), Symbol.intern(null, "del-alias"), Tuple.create(Symbol.intern(null, "col1"), Symbol.intern(null, "col2")))})), RT.keyword(null, "doc"), "Given a pair of ID columns and a table, return the ON clause for the\n  join between the deletion table and the target table.", RT.keyword(null, "line"), 753, RT.keyword(null,"column"), 1, RT.keyword(null,"file"), "elrolin/db_cleanup/main.clj")));
		VAR_IS_DELETED_JOINS = ((Var) RT.var("elrolin.db-cleanup.main", "is-deleted-joins"));
		META_VAR_IS_DELETED_JOINS = ((AFn) (RT.map(RT.keyword(null, "private"), Boolean.TRUE, RT.keyword(null, "arglists"), PersistentList.create(Arrays.asList(new Object[]{Tuple.create(Symbol.intern(null, "criteria"))})), RT.keyword(null, "line"), 763, RT.keyword(null,"column"), 1, RT.keyword(null,"file"), "elrolin/db_cleanup/main.clj")));
		VAR_LOG_NETWORK_NAME = ((Var) RT.var("elrolin.db-cleanup.main", "log-network-name"));
		META_VAR_LOG_NETWORK_NAME = ((AFn) (RT.map(RT.keyword(null, "private"), Boolean.TRUE, RT.keyword(null, "arglists"), PersistentList.create(Arrays.asList(new Object[]{Tuple.create(Symbol.intern(null, "conn"), Symbol.intern(null, "network-id"))})), RT.keyword(null, "line"), 767, RT.keyword(null,"column"), 1, RT.keyword(null,"file"), "elrolin/db_cleanup/main.clj")));
		VAR_ARCHIVAL_OUTPUT_CLAUSE = ((Var) RT.var("elrolin.db-cleanup.main", "archival-output-clause"));
		META_VAR_ARCHIVAL_OUTPUT_CLAUSE = ((AFn) (RT.map(RT.keyword(null, "private"), Boolean.TRUE, RT.keyword(null, "arglists"), PersistentList.create(Arrays.asList(new Object[]{Tuple.create(Symbol.intern(null, "network-id"), Symbol.intern(null, "table"))})), RT.keyword(null, "doc"), "Returns an OUTPUT clause for copying deleted data to the archival table, if needed.", RT.keyword(null, "line"), 779, RT.keyword(null,"column"), 1, RT.keyword(null,"file"), "elrolin/db_cleanup/main.clj")));
		VAR_DELETE_ROWS = ((Var) RT.var("elrolin.db-cleanup.main", "delete-rows"));
		META_VAR_DELETE_ROWS = ((AFn) (RT.map(RT.keyword(null, "private"), Boolean.TRUE, RT.keyword(null, "arglists"), PersistentList.create(Arrays.asList(new Object[]{Tuple.create(Symbol.intern(null, "network-id"), Symbol.intern(null, "table"), Symbol.intern(null, "id"))})), RT.keyword(null, "line"), 812, RT.keyword(null,"column"), 1, RT.keyword(null,"file"), "elrolin/db_cleanup/main.clj")));
		VAR_LOG_SQL = ((Var) RT.var("elrolin.db-cleanup.main", "log-sql"));
		META_VAR_LOG_SQL = ((AFn) (RT.map(RT.keyword(null, "arglists"), PersistentList.create(Arrays.asList(new Object[]{Tuple.create(Symbol.intern(null, "conn"), Symbol.intern(null, "sql"), Symbol.intern(null, "params"))})), RT.keyword(null, "line"), 827, RT.keyword(null,"column"), 1, RT.keyword(null,"file"), "elrolin/db_cleanup/main.clj")));
		VAR_BATCH_EXECUTE = ((Var) RT.var("elrolin.db-cleanup.main", "batch-execute"));
		// batch-execute destructures ::batch-size, ::wait-ms and ::dry-run? from its options map,
		// the same namespaced keys produced by the -b, -w and -y options. It also keeps the whole
		// map as opts.
		META_VAR_BATCH_EXECUTE = ((AFn) (RT.map(RT.keyword(null, "private"), Boolean.TRUE, RT.keyword(null, "arglists"), PersistentList.create(Arrays.asList(new Object[]{Tuple.create(Symbol.intern(null, "conn"), Symbol.intern(null, "table"), Symbol.intern(null, "initial"), Symbol.intern(null, "final"), Symbol.intern(null, "sql"), RT.map(Symbol.intern(null, "batch-size"), RT.keyword("elrolin.db-cleanup.main", "batch-size"), Symbol.intern(null, "wait-ms"),RT.keyword("elrolin.db-cleanup.main", "wait-ms"), Symbol.intern(null, "dry-run?"), RT.keyword("elrolin.db-cleanup.main", "dry-run?"), RT.keyword(null, "as"), Symbol.intern(null, "opts")))})), RT.keyword(null, "doc"), "Executes f in a loop over `initial` to `final` of `batch-size` at a\n  time, waiting `wait-ms` between batches.", RT.keyword(null, "line"), 833, RT.keyword(null,"column"), 1, RT.keyword(null,"file"), "elrolin/db_cleanup/main.clj")));
		VAR_CASCADE_UPDATE = ((Var) RT.var("elrolin.db-cleanup.main", "cascade-update"));
		META_VAR_CASCADE_UPDATE = ((AFn) (RT.map(RT.keyword(null, "private"), Boolean.TRUE, RT.keyword(null, "arglists"), PersistentList.create(Arrays.asList(new Object[]{Tuple.create(Symbol.intern(null, "table"))})), RT.keyword(null, "line"), 875, RT.keyword(null,"column"), 1, RT.keyword(null,"file"), "elrolin/db_cleanup/main.clj")));
		VAR_REPLICA_PREFIX = ((Var) RT.var("elrolin.db-cleanup.main", "replica-prefix"));
		META_VAR_REPLICA_PREFIX = ((AFn) (RT.map(RT.keyword(null, "private"), Boolean.TRUE, RT.keyword(null, "arglists"), PersistentList.create(Arrays.asList(new Object[]{Tuple.create(Symbol.intern(null, "replica"))})), RT.keyword(null, "doc"), "Returns a prefix for the link to the replica, if specified.", RT.keyword(null, "line"), 887, RT.keyword(null,"column"), 1, RT.keyword(null,"file"), "elrolin/db_cleanup/main.clj")));
		VAR_MAYBE_START_TX = ((Var) RT.var("elrolin.db-cleanup.main", "maybe-start-tx"));
		META_VAR_MAYBE_START_TX = ((AFn) (RT.map(RT.keyword(null, "private"), Boolean.TRUE, RT.keyword(null, "arglists"), PersistentList.create(Arrays.asList(new Object[]{Tuple.create(Symbol.intern(null, "replica"))})), RT.keyword(null, "doc"), "Returns SQL that will start a transaction, but only if we're not\n  using the replica, since a linked query can't be in a snapshot TX.", RT.keyword(null, "line"), 902, RT.keyword(null,"column"), 1, RT.keyword(null,"file"), "elrolin/db_cleanup/main.clj")));
		VAR_MAYBE_COMMIT_TX = ((Var) RT.var("elrolin.db-cleanup.main", "maybe-commit-tx"));
		META_VAR_MAYBE_COMMIT_TX = ((AFn) (RT.map(RT.keyword(null, "private"), Boolean.TRUE, RT.keyword(null, "arglists"), PersistentList.create(Arrays.asList(new Object[]{Tuple.create(Symbol.intern(null, "replica"))})), RT.keyword(null, "doc"), "Returns SQL that will commit a tx if necessary. See `maybe-start-tx`.", RT.keyword(null, "line"), 911, RT.keyword(null,"column"), 1, RT.keyword(null,"file"), "elrolin/db_cleanup/main.clj")));
		VAR_MAYBE_START_OPENQUERY = ((Var) RT.var("elrolin.db-cleanup.main", "maybe-start-openquery"));
		META_VAR_MAYBE_START_OPENQUERY = ((AFn) (RT.map(RT.keyword(null, "private"), Boolean.TRUE, RT.keyword(null, "arglists"), PersistentList.create(Arrays.asList(new Object[]{Tuple.create(Symbol.intern(null, "replica"), Symbol.intern(null, "columns"))})), RT.keyword(null, "doc"), "If we're using the replica, emit the start of an OPENQUERY statement.", RT.keyword(null, "line"), 918, RT.keyword(null,"column"), 1, RT.keyword(null,"file"), "elrolin/db_cleanup/main.clj")));
		VAR_MAYBE_END_OPENQUERY = ((Var) RT.var("elrolin.db-cleanup.main", "maybe-end-openquery"));
		META_VAR_MAYBE_END_OPENQUERY = ((AFn) (RT.map(RT.keyword(null, "private"), Boolean.TRUE, RT.keyword(null, "arglists"), PersistentList.create(Arrays.asList(new Object[]{Tuple.create(Symbol.intern(null, "replica"))})), RT.keyword(null, "doc"), "If we're using the replica, emit the end of an OPENQUERY statement.", RT.keyword(null, "line"), 925, RT.keyword(null,"column"), 1, RT.keyword(null,"file"), "elrolin/db_cleanup/main.clj")));
		VAR_MAYBE_ESCAPE_QUOTES = ((Var) RT.var("elrolin.db-cleanup.main", "maybe-escape-quotes"));
		META_VAR_MAYBE_ESCAPE_QUOTES = ((AFn) (RT.map(RT.keyword(null, "arglists"), PersistentList.create(Arrays.asList(new Object[]{Tuple.create(Symbol.intern(null, "replica"), Symbol.intern(null, "sql"))})), RT.keyword(null, "doc"), "If we're using the replica, replace ' with '' (since the OPENQUERY itself is in a\n  single quote, requiring that all quotes inside it be escaped). This should be called\n  for pieces of dynamic SQL inside the OPENQUERY.", RT.keyword(null, "line"), 932, RT.keyword(null,"column"), 1, RT.keyword(null,"file"), "elrolin/db_cleanup/main.clj")));
		VAR_CASCADE_SOFT_DELETES = ((Var) RT.var("elrolin.db-cleanup.main", "cascade-soft-deletes"));
		// cascade-soft-deletes reads ::networks, ::dry-run?, ::limit, ::batch-size, ::tables,
		// ::wait-ms and ::replica from one options map, each the :id of a command-line option.
		META_VAR_CASCADE_SOFT_DELETES = ((AFn) (RT.map(RT.keyword(null, "private"), Boolean.TRUE, RT.keyword(null, "arglists"), PersistentList.create(Arrays.asList(new Object[]{Tuple.create(Symbol.intern(null, "conn"), RT.map(Symbol.intern(null, "networks"), RT.keyword("elrolin.db-cleanup.main", "networks"), Symbol.intern(null, "dry-run?"), RT.keyword("elrolin.db-cleanup.main", "dry-run?"), Symbol.intern(null, "limit"), RT.keyword("elrolin.db-cleanup.main", "limit"), Symbol.intern(null, "batch-size"), RT.keyword("elrolin.db-cleanup.main", "batch-size"), Symbol.intern(null, "tables"), RT.keyword("elrolin.db-cleanup.main", "tables"), Symbol.intern(null, "wait-ms"), RT.keyword("elrolin.db-cleanup.main", "wait-ms"), Symbol.intern(null, "replica"), RT.keyword("elrolin.db-cleanup.main", "replica"), RT.keyword(null, "as"), Symbol.intern(null, "opts")))})), RT.keyword(null, "doc"), "Cascade 'soft' deletes (IsDeleted = 1) through the hierarchy, so we\n  can clean up without having to look up and down the whole thing.", RT.keyword(null, "line"), 941, RT.keyword(null,"column"), 1, RT.keyword(null,"file"), "elrolin/db_cleanup/main.clj")));
		VAR_SETUP = ((Var) RT.var("elrolin.db-cleanup.main", "setup"));
		META_VAR_SETUP = ((AFn) (RT.map(RT.keyword(null, "private"), Boolean.TRUE, RT.keyword(null, "arglists"), PersistentList.create(Arrays.asList(new Object[]{Tuple.create(Symbol.intern(null, "opts"))})), RT.keyword(null, "line"), 1014, RT.keyword(null,"column"), 1, RT.keyword(null,"file"), "elrolin/db_cleanup/main.clj")));
		VAR_CLEAN = ((Var) RT.var("elrolin.db-cleanup.main", "clean"));
		// clean renames two option keys as it destructures them: ::soft-delete-days-to-wait
		// becomes wait-days and ::clean-mode becomes mode.
		META_VAR_CLEAN = ((AFn) (RT.map(RT.keyword(null, "private"), Boolean.TRUE, RT.keyword(null, "arglists"), PersistentList.create(Arrays.asList(new Object[]{Tuple.create(Symbol.intern(null, "conn"), RT.map(Symbol.intern(null, "wait-days"),RT.keyword("elrolin.db-cleanup.main", "soft-delete-days-to-wait"), Symbol.intern(null, "batch-size"), RT.keyword("elrolin.db-cleanup.main", "batch-size"), RT.keyword(null, "as"), Symbol.intern(null, "opts"), Symbol.intern(null, "wait-ms"), RT.keyword("elrolin.db-cleanup.main", "wait-ms"), Symbol.intern(null, "limit"), RT.keyword("elrolin.db-cleanup.main", "limit"), Symbol.intern(null, "mode"), RT.keyword("elrolin.db-cleanup.main", "clean-mode"), Symbol.intern(null, "tables"), RT.keyword("elrolin.db-cleanup.main", "tables"), Symbol.intern(null, "replica"), RT.keyword("elrolin.db-cleanup.main", "replica"), Symbol.intern(null, "dry-run?"), RT.keyword("elrolin.db-cleanup.main", "dry-run?"), Symbol.intern(null, "networks"), RT.keyword("elrolin.db-cleanup.main", "networks")))})), RT.keyword(null, "doc"), "Deletes all entities from a network", RT.keyword(null, "line"), 1029, RT.keyword(null,"column"), 1, RT.keyword(null,"file"), "elrolin/db_cleanup/main.clj")));
		VAR_KILL_ARCHIVED = ((Var) RT.var("elrolin.db-cleanup.main", "kill-archived"));
	}

	/**
	 * Fills the fields for kill-archived, retire-creatives and lock-file, and the rule fragments
	 * that load() assembles into delete-cascades.
	 */
	public static void __init4() {
		META_VAR_KILL_ARCHIVED = ((AFn) (RT.map(RT.keyword(null, "private"), Boolean.TRUE, RT.keyword(null, "arglists"), PersistentList.create(Arrays.asList(new Object[]{Tuple.create(Symbol.intern(null, "conn"), RT.map(Symbol.intern(null, "networks"), RT.keyword("elrolin.db-cleanup.main", "networks"), Symbol.intern(null, "limit"), RT.keyword("elrolin.db-cleanup.main", "limit"), Symbol.intern(null, "batch-size"), RT.keyword("elrolin.db-cleanup.main", "batch-size"), Symbol.intern(null, "tables"), RT.keyword("elrolin.db-cleanup.main", "tables"), Symbol.intern(null, "wait-ms"), RT.keyword("elrolin.db-cleanup.main", "wait-ms"), Symbol.intern(null, "dry-run?"), RT.keyword("elrolin.db-cleanup.main", "dry-run?"), Symbol.intern(null, "replica"), RT.keyword("elrolin.db-cleanup.main", "replica"), RT.keyword(null, "as"), Symbol.intern(null, "opts")))})), RT.keyword(null, "doc"), "'Kills' archived rows that have not been altered longer ago than\n  `ArchiveDeletionDays` if specified for the network.", RT.keyword(null, "line"), 1116, RT.keyword(null,"column"), 1, RT.keyword(null,"file"), "elrolin/db_cleanup/main.clj")));
		VAR_RETIRE_CREATIVES = ((Var) RT.var("elrolin.db-cleanup.main", "retire-creatives"));
		META_VAR_RETIRE_CREATIVES = ((AFn) (RT.map(RT.keyword(null, "private"), Boolean.TRUE, RT.keyword(null, "arglists"), PersistentList.create(Arrays.asList(new Object[]{Tuple.create(Symbol.intern(null, "conn"), RT.map(Symbol.intern(null, "retire-creatives?"), RT.keyword("elrolin.db-cleanup.main", "retire-creatives?"), Symbol.intern(null, "batch-size"), RT.keyword("elrolin.db-cleanup.main", "batch-size"), RT.keyword(null, "as"), Symbol.intern(null, "opts"), Symbol.intern(null, "wait-ms"), RT.keyword("elrolin.db-cleanup.main", "wait-ms"), Symbol.intern(null, "limit"), RT.keyword("elrolin.db-cleanup.main", "limit"), Symbol.intern(null, "tables"), RT.keyword("elrolin.db-cleanup.main", "tables"), Symbol.intern(null, "replica"), RT.keyword("elrolin.db-cleanup.main", "replica"), Symbol.intern(null, "dry-run?"), RT.keyword("elrolin.db-cleanup.main", "dry-run?"), Symbol.intern(null, "networks"), RT.keyword("elrolin.db-cleanup.main", "networks")))})), RT.keyword(null, "doc"), "'Kills' creatives rows that have no ads and not been altered longer\n  ago than `retire-creatives-age`.", RT.keyword(null, "line"), 1184, RT.keyword(null,"column"), 1, RT.keyword(null,"file"), "elrolin/db_cleanup/main.clj")));
		VAR_LOCK_FILE = ((Var) RT.var("elrolin.db-cleanup.main", "lock-file"));
		META_VAR_LOCK_FILE = ((AFn) (RT.map(RT.keyword(null, "arglists"), PersistentList.create(Arrays.asList(new Object[]{Tuple.create(Symbol.intern(null, "file-path"))})), RT.keyword(null, "line"), 1242, RT.keyword(null,"column"), 1, RT.keyword(null,"file"), "elrolin/db_cleanup/main.clj")));
		VAR_DELETE_CASCADES = ((Var) RT.var("elrolin.db-cleanup.main", "delete-cascades"));
		META_VAR_DELETE_CASCADES = ((AFn) (RT.map(RT.keyword(null, "line"), 1274, RT.keyword(null,"column"), 1, RT.keyword(null,"file"), "elrolin/db_cleanup/main.clj")));
		KW_ENTITY_TYPE = ((Keyword) RT.keyword(null, "entity-type"));
		KW_NETWORK_QUERY = ((Keyword) RT.keyword(null, "network-query"));
		KW_INHIBITORS = ((Keyword) RT.keyword(null, "inhibitors"));
		// Rule for :table/priority. Its network query takes NetworkId from the priority's channel,
		// and its one inhibitor is any flight whose PriorityId equals @id. Per build-inhibitors'
		// docstring, such a row prevents deleting the priority.
		CASCADE_PRIORITY = ((AFn) (RT.map(RT.keyword(null, "entity-type"), "priority", RT.keyword(null, "network-query"), "select top 1 @networkid = NetworkId from ~{table/priority} p join ~{table/channel} c on c.id = p.ChannelId where p.id = @id;\n", RT.keyword(null, "inhibitors"), Tuple.create(RT.map(RT.keyword(null, "table"), RT.keyword("table", "flight"), RT.keyword(null, "where"), "PriorityId = @id")))));
		KW_DELETES = ((Keyword) RT.keyword(null, "deletes"));
		// Two levels of :deletes: the report's email rows and run rows, each with a nested
		// :deletes for the download rows reached through them. A nested :table may be a
		// from-and-join fragment instead of a keyword. "d from ... d join ... e on ..." makes the
		// alias d the delete target, and its :where filters through the joined row.
		SCHEDULED_REPORT_DELETES = ((AFn) (RT.map(RT.keyword(null, "deletes"), Tuple.create(RT.map(RT.keyword(null, "table"), RT.keyword("table", "scheduled-report-email"), RT.keyword(null, "where"), "ScheduledReportId = @id", RT.keyword(null, "deletes"), Tuple.create(RT.map(RT.keyword(null, "table"), "d from ~{table/scheduled-report-download} d join ~{table/scheduled-report-email} e on e.Id = d.ScheduledReportEmailId", RT.keyword(null, "where"), "e.ScheduledReportId = @id"))), RT.map(RT.keyword(null, "table"), RT.keyword("table", "scheduled-report-run"), RT.keyword(null, "where"), "ScheduledReportId = @id", RT.keyword(null, "deletes"), Tuple.create(RT.map(RT.keyword(null, "table"), "d from ~{table/scheduled-report-download} d join ~{table/scheduled-report-run} r on r.Id = d.ScheduledReportRunId", RT.keyword(null, "where"), "r.ScheduledReportId = @id")))))));
		KW_ARCHIVE = ((Keyword) RT.keyword(null, "archive"));
		KW_ATTRIBUTES = ((Keyword) RT.keyword(null, "attributes"));
		KW_CASCADES = ((Keyword) RT.keyword(null, "cascades"));
		// :cascades of :table/creative: ad rows and creative-content rows whose CreativeId is @id.
		CREATIVE_CASCADES = ((AFn) (Tuple.create(RT.map(RT.keyword(null, "table"), RT.keyword("table", "ad"), RT.keyword(null, "where"), "CreativeId = @id"), RT.map(RT.keyword(null, "table"), RT.keyword("table", "creative-content"), RT.keyword(null, "where"), "CreativeId = @id"))));
		// :cascades of :table/campaign: flights whose CampaignId is @id, and campaigns whose
		// MediaPlanId is @id.
		CAMPAIGN_CASCADES = ((AFn) (Tuple.create(RT.map(RT.keyword(null, "table"), RT.keyword("table", "flight"), RT.keyword(null, "where"), "CampaignId = @id"), RT.map(RT.keyword(null, "table"), RT.keyword("table", "campaign"), RT.keyword(null, "where"), "MediaPlanId = @id"))));
		// The :table/ad rule holds only an entity type and a network query, which reads NetworkId
		// from the flight the ad belongs to through PassId.
		AD_NETWORK_QUERY = ((AFn) (RT.map(RT.keyword(null, "entity-type"), "ad", RT.keyword(null, "network-query"), "select top 1 @networkid = f.NetworkId from ~{table/ad} a join ~{table/flight} f on a.PassId = f.Id where a.id = @id;\n")));
		AD_CASCADES = ((AFn) (Tuple.create(RT.map(RT.keyword(null, "table"), RT.keyword("table", "ad"), RT.keyword(null, "where"), "PassId = @id"))));
		SITE_REMAINDER_CASCADES = ((AFn) (Tuple.create(RT.map(RT.keyword(null, "table"), RT.keyword("table", "site"), RT.keyword(null, "where"), "SiteRemainderFlightId = @id"))));
		// :deletes of :table/flight: five child tables keyed by PassId. The timepart entry carries
		// a nested :deletes that removes timepart selections through a join on TimepartId before
		// the timeparts themselves.
		FLIGHT_CASCADES = ((AFn) (Tuple.create(RT.map(RT.keyword(null, "table"), RT.keyword("table", "flight-category"), RT.keyword(null, "where"), "PassId = @id"), RT.map(RT.keyword(null, "table"), RT.keyword("table", "flight-timepart"), RT.keyword(null, "where"), "PassId = @id", RT.keyword(null, "deletes"), Tuple.create(RT.map(RT.keyword(null, "table"), "s from ~{table/flight-timepart-selection} s join ~{table/flight-timepart} t on t.Id = s.TimepartId", RT.keyword(null, "where"), "t.PassId = @id"))), RT.map(RT.keyword(null, "table"), RT.keyword("table", "geometry"), RT.keyword(null, "where"), "PassId = @id"), RT.map(RT.keyword(null, "table"), RT.keyword("table", "geotargeting"), RT.keyword(null, "where"), "PassId = @id"), RT.map(RT.keyword(null, "table"), RT.keyword("table", "sitezone-targeting"), RT.keyword(null, "where"), "PassId = @id"))));
		// The :table/publisher-account rule has only an inhibitor: any site whose
		// PublisherAccountId is @id.
		PUBLISHER_ACCOUNT_INHIBITORS = ((AFn) (RT.map(RT.keyword(null, "inhibitors"), Tuple.create(RT.map(RT.keyword(null, "table"), RT.keyword("table", "site"), RT.keyword(null, "where"), "PublisherAccountId = @id")))));
		// :cascades of :table/advertiser: campaigns, creatives and flights whose BrandId is @id.
		ADVERTISER_CASCADES = ((AFn) (Tuple.create(RT.map(RT.keyword(null, "table"), RT.keyword("table", "campaign"), RT.keyword(null, "where"), "BrandId = @id"), RT.map(RT.keyword(null, "table"), RT.keyword("table", "creative"), RT.keyword(null, "where"), "BrandId = @id"), RT.map(RT.keyword(null, "table"), RT.keyword("table", "flight"), RT.keyword(null, "where"), "BrandId = @id"))));
		// :deletes of :table/advertiser: brand-exclusion rows on either side, matched through
		// BrandId or through ExcludeBrandId, plus asset rows whose AdvertiserId is @id.
		ADVERTISER_EXCLUSION_CASCADES = ((AFn) (Tuple.create(RT.map(RT.keyword(null, "table"), RT.keyword("table", "brand-exclusion"), RT.keyword(null, "where"), "BrandId = @id"), RT.map(RT.keyword(null, "table"), RT.keyword("table", "brand-exclusion"), RT.keyword(null, "where"), "ExcludeBrandId = @id"), RT.map(RT.keyword(null, "table"), RT.keyword("table", "asset"), RT.keyword(null, "where"), "AdvertiserId = @id"))));
		// Literal :archive map for zones; its attribute list repeats the zone entry of
		// archival-attributes instead of reading it.
		ZONE_ARCHIVE_ATTRIBUTES = ((AFn) (RT.map(RT.keyword(null, "table"), "Deleted_Zone", RT.keyword(null, "attributes"), Tuple.create("Id", "Name", "NetworkId", "SiteId"))));
		KW_UPDATES = ((Keyword) RT.keyword(null, "updates"));
		// :inhibitors of :table/zone: flights and site-zone targeting rows whose ZoneId is @id.
		ZONE_CASCADES = ((AFn) (Tuple.create(RT.map(RT.keyword(null, "table"), RT.keyword("table", "flight"), RT.keyword(null, "where"), "ZoneId = @id"), RT.map(RT.keyword(null, "table"), RT.keyword("table", "sitezone-targeting"), RT.keyword(null, "where"), "ZoneId = @id"))));
		// :deletes of :table/channel: ad-type mappings and channel-site rows by RoomId. The next
		// two constants are its :cascades to priorities by ChannelId and its :inhibitors of
		// flights by RoomId.
		CHANNEL_CASCADES = ((AFn) (Tuple.create(RT.map(RT.keyword(null, "table"), RT.keyword("table", "ad-type-channel-map"), RT.keyword(null, "where"), "RoomId = @id"), RT.map(RT.keyword(null, "table"), RT.keyword("table", "channel-site"), RT.keyword(null, "where"), "RoomId = @id"))));
		CHANNEL_PRIORITY_CASCADES = ((AFn) (Tuple.create(RT.map(RT.keyword(null, "table"), RT.keyword("table", "priority"), RT.keyword(null, "where"), "ChannelId = @id"))));
		CHANNEL_FLIGHT_CASCADES = ((AFn) (Tuple.create(RT.map(RT.keyword(null, "table"), RT.keyword("table", "flight"), RT.keyword(null, "where"), "RoomId = @id"))));
		// Literal :archive map for sites, repeating the site entry of archival-attributes. The
		// next three constants are the site rule's zone :cascades, its channel-site and targeting
		// :deletes, and its flight :inhibitors, all keyed by SiteId.
		SITE_ARCHIVE_ATTRIBUTES = ((AFn) (RT.map(RT.keyword(null, "table"), "Deleted_Site", RT.keyword(null, "attributes"), Tuple.create("Id", "Title", "NetworkId", "PublisherAccountId"))));
		SITE_ZONE_CASCADES = ((AFn) (Tuple.create(RT.map(RT.keyword(null, "table"), RT.keyword("table", "zone"), RT.keyword(null, "where"), "SiteId = @id"))));
		SITE_CASCADES = ((AFn) (Tuple.create(RT.map(RT.keyword(null, "table"), RT.keyword("table", "channel-site"), RT.keyword(null, "where"), "SiteId = @id"), RT.map(RT.keyword(null, "table"), RT.keyword("table", "sitezone-targeting"), RT.keyword(null, "where"), "SiteId = @id"))));
		SITE_FLIGHT_CASCADES = ((AFn) (Tuple.create(RT.map(RT.keyword(null, "table"), RT.keyword("table", "flight"), RT.keyword(null, "where"), "SiteId = @id"))));
		// Login rule: :deletes of three mapping tables by LoginId, and :updates whose :update
		// values are complete statements that set the referencing column to null. These name their
		// table directly, not through a ~{table/...} placeholder.
		LOGIN_CASCADES = ((AFn) (RT.map(RT.keyword(null, "deletes"), Tuple.create(RT.map(RT.keyword(null, "table"), RT.keyword("table", "login-advertiser"), RT.keyword(null, "where"), "LoginId = @id"), RT.map(RT.keyword(null, "table"), RT.keyword("table", "login-network"), RT.keyword(null, "where"), "LoginId = @id"), RT.map(RT.keyword(null, "table"), RT.keyword("table", "login-publisher"), RT.keyword(null, "where"), "LoginId = @id")), RT.keyword(null, "updates"), Tuple.create(RT.map(RT.keyword(null, "table"), RT.keyword("table", "campaign"), RT.keyword(null, "update"), "update TheLounge_Campaign set SalespersonId = null where SalespersonId = @id;"), RT.map(RT.keyword(null, "table"), RT.keyword("table", "scheduled-report"), RT.keyword(null, "update"), "update TheLounge_ScheduledReport set LoginId = null where LoginId = @id")))));
		VAR_CLEANUP_PREAMBLE = ((Var) RT.var("elrolin.db-cleanup.main", "cleanup-preamble"));
		META_VAR_CLEANUP_PREAMBLE = ((AFn) (RT.map(RT.keyword(null, "line"), 1393, RT.keyword(null,"column"), 1, RT.keyword(null,"file"), "elrolin/db_cleanup/main.clj")));
		VAR_ISDELETED_BY_ID_CLEANUP_SCRIPT = ((Var) RT.var("elrolin.db-cleanup.main", "isdeleted-by-id-cleanup-script"));
		META_VAR_ISDELETED_BY_ID_CLEANUP_SCRIPT = ((AFn) (RT.map(RT.keyword(null, "line"), 1402, RT.keyword(null,"column"), 1, RT.keyword(null,"file"), "elrolin/db_cleanup/main.clj")));
	}

	/**
	 * Fills the fields for the script templates, the script builders, the daily cleanup steps, and
	 * -main.
	 */
	public static void __init5() {
		VAR_ISDELETED_BY_NETWORK_CLEANUP_SCRIPT = ((Var) RT.var("elrolin.db-cleanup.main", "isdeleted-by-network-cleanup-script"));
		META_VAR_ISDELETED_BY_NETWORK_CLEANUP_SCRIPT = ((AFn) (RT.map(RT.keyword(null, "line"), 1425, RT.keyword(null,"column"), 1, RT.keyword(null,"file"), "elrolin/db_cleanup/main.clj")));
		VAR_BUILD_CASCADES = ((Var) RT.var("elrolin.db-cleanup.main", "build-cascades"));
		// build-cascades, build-inhibitors, build-deletes and build-updates each take inner-sql
		// first, then the vector under the matching key of a delete-cascades rule. build-archive
		// destructures :table and :attributes, the keys of a rule's :archive map.
		META_VAR_BUILD_CASCADES = ((AFn) (RT.map(RT.keyword(null, "arglists"), PersistentList.create(Arrays.asList(new Object[]{Tuple.create(Symbol.intern(null, "inner-sql"), Symbol.intern(null, "cascades"))})), RT.keyword(null, "doc"), "Builds the SQL to cascade isDeleted down to child tables. Also counts\n  the affected entities to determine whether to proceed to the next step.", RT.keyword(null, "line"), 1453, RT.keyword(null,"column"), 1, RT.keyword(null,"file"), "elrolin/db_cleanup/main.clj")));
		VAR_BUILD_INHIBITORS = ((Var) RT.var("elrolin.db-cleanup.main", "build-inhibitors"));
		META_VAR_BUILD_INHIBITORS = ((AFn) (RT.map(RT.keyword(null, "arglists"), PersistentList.create(Arrays.asList(new Object[]{Tuple.create(Symbol.intern(null, "inner-sql"), Symbol.intern(null, "inhibitors"))})), RT.keyword(null, "doc"), "Builds the SQL to check to see if any child rows that would\n  prohibit deleting the current entity exist.", RT.keyword(null, "line"), 1479, RT.keyword(null,"column"), 1, RT.keyword(null,"file"), "elrolin/db_cleanup/main.clj")));
		VAR_BUILD_DELETES = ((Var) RT.var("elrolin.db-cleanup.main", "build-deletes"));
		META_VAR_BUILD_DELETES = ((AFn) (RT.map(RT.keyword(null, "arglists"), PersistentList.create(Arrays.asList(new Object[]{Tuple.create(Symbol.intern(null, "inner-sql"), Symbol.intern(null, "deletes"))})), RT.keyword(null, "doc"), "Builds the SQL to delete any child entities that do not have their\n  own processing (i.e. no isDeleted of their own).", RT.keyword(null, "line"), 1501, RT.keyword(null,"column"), 1, RT.keyword(null,"file"), "elrolin/db_cleanup/main.clj")));
		VAR_BUILD_UPDATES = ((Var) RT.var("elrolin.db-cleanup.main", "build-updates"));
		META_VAR_BUILD_UPDATES = ((AFn) (RT.map(RT.keyword(null, "arglists"), PersistentList.create(Arrays.asList(new Object[]{Tuple.create(Symbol.intern(null, "inner-sql"), Symbol.intern(null, "updates"))})), RT.keyword(null, "doc"), "Builds the SQL to update child entities to remove FK links\n  that would prevent deleting the current entity.", RT.keyword(null, "line"), 1532, RT.keyword(null,"column"), 1, RT.keyword(null,"file"), "elrolin/db_cleanup/main.clj")));
		VAR_BUILD_ARCHIVE = ((Var) RT.var("elrolin.db-cleanup.main", "build-archive"));
		META_VAR_BUILD_ARCHIVE = ((AFn) (RT.map(RT.keyword(null, "arglists"), PersistentList.create(Arrays.asList(new Object[]{Tuple.create(Symbol.intern(null, "inner-sql"), Symbol.intern(null, "primary-table"), RT.map(RT.keyword(null, "keys"), Tuple.create(Symbol.intern(null, "table"), Symbol.intern(null, "attributes")), RT.keyword(null, "as"), Symbol.intern(null, "archive")))})), RT.keyword(null, "doc"), "Builds the SQL to copy some data to the archive database.", RT.keyword(null, "line"), 1544, RT.keyword(null,"column"), 1, RT.keyword(null,"file"), "elrolin/db_cleanup/main.clj")));
		VAR_BUILD_ENTITY_VERSION = ((Var) RT.var("elrolin.db-cleanup.main", "build-entity-version"));
		// build-entity-version takes inner-sql, an entity type and a network query, the values a
		// rule holds under :entity-type and :network-query.
		META_VAR_BUILD_ENTITY_VERSION = ((AFn) (RT.map(RT.keyword(null, "arglists"), PersistentList.create(Arrays.asList(new Object[]{Tuple.create(Symbol.intern(null, "inner-sql"), Symbol.intern(null, "entity-type"), Symbol.intern(null, "get-network-query"))})), RT.keyword(null, "doc"), "Builds the SQL to check the entityversion table to ensure enough\n  time has passed.", RT.keyword(null, "line"), 1556, RT.keyword(null,"column"), 1, RT.keyword(null,"file"), "elrolin/db_cleanup/main.clj")));
		VAR_RESET_ARCHIVE_SCRIPT = ((Var) RT.var("elrolin.db-cleanup.main", "reset-archive-script"));
		META_VAR_RESET_ARCHIVE_SCRIPT = ((AFn) (RT.map(RT.keyword(null, "line"), 1580, RT.keyword(null,"column"), 1, RT.keyword(null,"file"), "elrolin/db_cleanup/main.clj")));
		VAR_BUILD_DELETE_SCRIPT = ((Var) RT.var("elrolin.db-cleanup.main", "build-delete-script"));
		// build-delete-script takes a context, a table, and that table's rules.
		META_VAR_BUILD_DELETE_SCRIPT = ((AFn) (RT.map(RT.keyword(null, "arglists"), PersistentList.create(Arrays.asList(new Object[]{Tuple.create(Symbol.intern(null, "context"), Symbol.intern(null, "table"), Symbol.intern(null, "rules"))})), RT.keyword(null, "doc"), "Builds the SQL that cascades and purges entities one at a time.", RT.keyword(null, "line"), 1592, RT.keyword(null,"column"), 1, RT.keyword(null,"file"), "elrolin/db_cleanup/main.clj")));
		VAR_KILL_ARCHIVED_SCRIPT = ((Var) RT.var("elrolin.db-cleanup.main", "kill-archived-script"));
		META_VAR_KILL_ARCHIVED_SCRIPT = ((AFn) (RT.map(RT.keyword(null, "line"), 1619, RT.keyword(null,"column"), 1, RT.keyword(null,"file"), "elrolin/db_cleanup/main.clj")));
		VAR_RETIRE_CREATIVES_SCRIPT = ((Var) RT.var("elrolin.db-cleanup.main", "retire-creatives-script"));
		META_VAR_RETIRE_CREATIVES_SCRIPT = ((AFn) (RT.map(RT.keyword(null, "line"), 1659, RT.keyword(null,"column"), 1, RT.keyword(null,"file"), "elrolin/db_cleanup/main.clj")));
		VAR_DAILY_CASCADE_AND_CLEANUP = ((Var) RT.var("elrolin.db-cleanup.main", "daily-cascade-and-cleanup"));
		// daily-cascade-and-cleanup, cleanup-entity-version and cleanup-archive share the argument
		// order context, conn, tables; cleanup-audit-log takes only context and conn.
		META_VAR_DAILY_CASCADE_AND_CLEANUP = ((AFn) (RT.map(RT.keyword(null, "arglists"), PersistentList.create(Arrays.asList(new Object[]{Tuple.create(Symbol.intern(null, "context"), Symbol.intern(null, "conn"), Symbol.intern(null, "tables"))})), RT.keyword(null, "line"), 1707, RT.keyword(null,"column"), 1, RT.keyword(null,"file"), "elrolin/db_cleanup/main.clj")));
		VAR_PURGE_ENTITY_VERSION_SCRIPT = ((Var) RT.var("elrolin.db-cleanup.main", "purge-entity-version-script"));
		META_VAR_PURGE_ENTITY_VERSION_SCRIPT = ((AFn) (RT.map(RT.keyword(null, "line"), 1776, RT.keyword(null,"column"), 1, RT.keyword(null,"file"), "elrolin/db_cleanup/main.clj")));
		VAR_CLEANUP_ENTITY_VERSION = ((Var) RT.var("elrolin.db-cleanup.main", "cleanup-entity-version"));
		META_VAR_CLEANUP_ENTITY_VERSION = ((AFn) (RT.map(RT.keyword(null, "arglists"), PersistentList.create(Arrays.asList(new Object[]{Tuple.create(Symbol.intern(null, "context"), Symbol.intern(null, "conn"), Symbol.intern(null, "tables"))})), RT.keyword(null, "doc"), "Purges the EntityVersion and NetworkVersion tables by entity type.", RT.keyword(null, "line"), 1813, RT.keyword(null,"column"), 1, RT.keyword(null,"file"), "elrolin/db_cleanup/main.clj")));
		VAR_CLEANUP_ARCHIVE_BY_BRAND_SCRIPT = ((Var) RT.var("elrolin.db-cleanup.main", "cleanup-archive-by-brand-script"));
		META_VAR_CLEANUP_ARCHIVE_BY_BRAND_SCRIPT = ((AFn) (RT.map(RT.keyword(null, "line"), 1842, RT.keyword(null,"column"), 1, RT.keyword(null,"file"), "elrolin/db_cleanup/main.clj")));
		VAR_CLEANUP_ARCHIVE_BY_NETWORK_SCRIPT = ((Var) RT.var("elrolin.db-cleanup.main", "cleanup-archive-by-network-script"));
		META_VAR_CLEANUP_ARCHIVE_BY_NETWORK_SCRIPT = ((AFn) (RT.map(RT.keyword(null, "line"), 1861, RT.keyword(null,"column"), 1, RT.keyword(null,"file"), "elrolin/db_cleanup/main.clj")));
		VAR_CLEANUP_ARCHIVE = ((Var) RT.var("elrolin.db-cleanup.main", "cleanup-archive"));
		META_VAR_CLEANUP_ARCHIVE = ((AFn) (RT.map(RT.keyword(null, "arglists"), PersistentList.create(Arrays.asList(new Object[]{Tuple.create(Symbol.intern(null, "context"), Symbol.intern(null, "conn"), Symbol.intern(null, "tables"))})), RT.keyword(null, "line"), 1880, RT.keyword(null,"column"), 1, RT.keyword(null,"file"), "elrolin/db_cleanup/main.clj")));
		VAR_CLEANUP_AUDIT_LOG_SCRIPT = ((Var) RT.var("elrolin.db-cleanup.main", "cleanup-audit-log-script"));
		META_VAR_CLEANUP_AUDIT_LOG_SCRIPT = ((AFn) (RT.map(RT.keyword(null, "line"), 1908, RT.keyword(null,"column"), 1, RT.keyword(null,"file"), "elrolin/db_cleanup/main.clj")));
		VAR_SWEEP_AUDIT_ATTRIBUTES_SCRIPT = ((Var) RT.var("elrolin.db-cleanup.main", "sweep-audit-attributes-script"));
		META_VAR_SWEEP_AUDIT_ATTRIBUTES_SCRIPT = ((AFn) (RT.map(RT.keyword(null, "line"), 1978, RT.keyword(null,"column"), 1, RT.keyword(null,"file"), "elrolin/db_cleanup/main.clj")));
		VAR_CLEANUP_AUDIT_LOG = ((Var) RT.var("elrolin.db-cleanup.main", "cleanup-audit-log"));
		META_VAR_CLEANUP_AUDIT_LOG = ((AFn) (RT.map(RT.keyword(null, "arglists"), PersistentList.create(Arrays.asList(new Object[]{Tuple.create(Symbol.intern(null, "context"), Symbol.intern(null, "conn"))})), RT.keyword(null, "line"), 2012, RT.keyword(null,"column"), 1, RT.keyword(null,"file"), "elrolin/db_cleanup/main.clj")));
		VAR_CLEANUP_DAILY = ((Var) RT.var("elrolin.db-cleanup.main", "cleanup-daily"));
		// The ::keys entry makes soft-delete-days-to-wait, archive-retention-days,
		// ev-retention-days and batch-time read keys in this namespace, the ids of the -A, -R, -e
		// and --batch-time options. The whole map stays available as context.
		META_VAR_CLEANUP_DAILY = ((AFn) (RT.map(RT.keyword(null, "arglists"), PersistentList.create(Arrays.asList(new Object[]{Tuple.create(RT.map(RT.keyword("elrolin.db-cleanup.main", "keys"), Tuple.create(Symbol.intern(null, "soft-delete-days-to-wait"), Symbol.intern(null, "archive-retention-days"), Symbol.intern(null, "ev-retention-days"), Symbol.intern(null, "batch-time")), RT.keyword(null, "as"), Symbol.intern(null, "context")), Symbol.intern(null, "conn"))})), RT.keyword(null, "line"), 2052, RT.keyword(null,"column"), 1, RT.keyword(null,"file"), "elrolin/db_cleanup/main.clj")));
		VAR_SET_DEBUG_LEVEL = ((Var) RT.var("elrolin.db-cleanup.main", "set-debug-level"));
		META_VAR_SET_DEBUG_LEVEL = ((AFn) (RT.map(RT.keyword(null, "private"), Boolean.TRUE, RT.keyword(null, "arglists"), PersistentList.create(Arrays.asList(new Object[]{Tuple.create(Symbol.intern(null, "level"))})), RT.keyword(null, "line"), 2079, RT.keyword(null,"column"), 1, RT.keyword(null,"file"), "elrolin/db_cleanup/main.clj")));
		VAR_MAIN = ((Var) RT.var("elrolin.db-cleanup.main", "-main"));
		META_VAR_MAIN = ((AFn) (RT.map(RT.keyword(null, "arglists"), PersistentList.create(Arrays.asList(new Object[]{Tuple.create(Symbol.intern(null, "&"), Symbol.intern(null, "args"))})), RT.keyword(null, "line"), 2105, RT.keyword(null,"column"), 1, RT.keyword(null,"file"), "elrolin/db_cleanup/main.clj")));
	}

	// Sneaky rethrow: lets a checked Throwable escape load() unwrapped.
	private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
		// T is erased, so this cast checks nothing at run time. At the call site T is inferred as
		// an unchecked type, so callers need no throws clause, and the original Throwable passes
		// through untouched.
		throw (T) thrown;
	}

}
