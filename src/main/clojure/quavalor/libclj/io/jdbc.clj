;; Runs SQL over JDBC and turns its results into Clojure data. Values cross the boundary through
;; the SQLWriteValue and SQLReadValue protocols, and each raw JDBC result (a ResultSet or an
;; Integer update count) becomes a ResultSet or RowCount record through the StatementResult
;; protocol. SQL comes either from prepare-sql, which renders ~{...} and ?{...} placeholders into
;; text plus a parameter vector, or from the Sql and InterpolatedStatementTemplate types, which
;; prepare statements on a connection under the libclj.io Operable/Executable protocols. execute*
;; runs a prepared statement and shares one countdown across the warnings read and every processed
;; result, closing the statement when it reaches zero. execute adds a telemetry span and debug
;; timing around it, connection sources either pool through HikariCP or open a fresh DriverManager
;; connection per call, and macros scope auto-commit, rollback and transactions around a body.
(ns quavalor.libclj.io.jdbc
  "A library for working with JDBC data sources."
  (:require [clojure.string :as string]
            [quavalor.libclj.io :as libclj.io]
            [io.pedestal.util.format :as format]
            [io.pedestal.log :as log]
            [io.pedestal.telemetry :as telemetry]
            [quavalor.libclj.tracing :as tracing])
  (:import [com.zaxxer.hikari HikariConfig HikariDataSource]
           [java.sql Clob Connection DatabaseMetaData DriverManager PreparedStatement
            Statement SQLWarning Timestamp]
           [javax.sql DataSource]
           [java.lang AutoCloseable]))

;; Only consulted by execute to decide whether the debug timing branch runs.
(def logger (log/logger "quavalor.libclj.io.jdbc"))

;; Zero-arity no-op passed as `on-complete` wherever nothing waits for a result to finish, such as
;; process-result-set and execute-statement.
(defn do-nothing
  [])

;; Used as the params-fn of a template with no ?{...} placeholders, so every call yields an empty
;; parameter vector.
(def constantly-empty-vec
  (constantly []))

;; Values

(defprotocol SQLWriteValue
  ;; Protocol dispatch picks the most specific extended type, so subclasses of java.util.Date take
  ;; the Date branch below.
  (-write-value [value]
   "Convert a Clojure value into a SQL value."))

(extend-protocol SQLWriteValue
  java.util.Date
  ;; A java.sql.Timestamp is a Date subclass, so it also lands here and is rebuilt from its
  ;; millisecond time.
  (-write-value [^java.util.Date value]
    (Timestamp. (.getTime value)))

  java.time.Instant
  ;; Timestamp/from keeps the Instant's nanosecond part, unlike the millisecond path used for Date.
  (-write-value [^java.time.Instant value]
    (Timestamp/from value))

  Object
  ;; Any other non-nil value goes to setObject unchanged, leaving the driver to map it.
  (-write-value [value]
    value)

  nil
  (-write-value [value]
    nil))

(defn write-value
  "Given a Java/Clojure value, return a valid SQL value type that can be
  used by JDBC. There are no pre/post conditions that confirm validity
  -- this is determined by the constraints within the Database/column
  itself.  See also: SQLWriteValue protocol."
  [value]
  (-write-value value))

(defprotocol SQLReadValue
  ;; `metadata` and `index` are the ResultSetMetaData and 1-based column of the value; none of the
  ;; extensions here read them, but extensions may use them to pick a conversion per column.
  (-read-value [value metadata index]
   "Convert a SQL value into a Clojure value."))

;; Evidently some drivers let through the native JDBC types?
(extend-protocol SQLReadValue
  java.lang.Boolean
  ;; Compares with `=` rather than returning the object, so any Boolean the driver returns comes
  ;; back as a plain true or false.
  (-read-value [value metadata index]
    (= true value))

  java.sql.Clob
  ;; Reads the whole CLOB into a String; JDBC substring positions start at 1, so 1 through length
  ;; covers every character.
  (-read-value [^Clob value metadata index]
    (.getSubString value 1 (.length value)))

  java.sql.Timestamp
  ;; Returns a LocalDateTime, so the result carries no zone or offset.
  (-read-value [^Timestamp value metadata index]
    (.toLocalDateTime value))

  java.lang.Object
  (-read-value [value metadata index]
    value)

  nil
  (-read-value [value metadata index]
    nil))

(defn read-value
  "Given a SQL value type,
  return an ideal Java/Clojure value.
  See also: SQLReadValue protocol."
  [value metadata index]
  (-read-value value metadata index))

;; Results

(defprotocol ResultSummary
  (-result-summary [this]
    "Returns data summarizing the result"))

;; `rows` is the reducible row sequence built by the ResultSet extension of StatementResult, each
;; row a vector in column order; `columns` holds the column labels in the same order.
(defrecord ResultSet [rows columns]
  ResultSummary
  (-result-summary [this]
    {:type :result-set}))

;; Produced for update counts, both from plain execution and from each entry of a batch.
(defrecord RowCount [row-count]
  ResultSummary
  (-result-summary [this]
    {:type      :row-count
     :row-count row-count}))

;; The postcondition fails when an implementation returns a map without a truthy :type.
(defn result-summary
  [summarizable]
  {:post [(:type %)]}
  (-result-summary summarizable))

(defprotocol StatementResult
  (-process-result [result on-complete]
   "Translate the result of a statement into its final form.
     It is intended that `on-complete` is a 0-arity function which is invoked when processing results has completed.
     Protocol extensions are free to treat `on-complete` however they like, and must defend against rogue input."))

(defn process-result
  "Wrapper function for `StatementResult.-process-result."
  [result on-complete]
  ;; With assertions enabled, a value that has no StatementResult extension raises an
  ;; AssertionError here instead of a protocol dispatch error.
  (assert (satisfies? StatementResult result)
          (str "You're attempting to process a result set that doesn't
               extend the StatementResult protocol.  Your result value of " result  " is of type: " (type result)))
  (-process-result result on-complete))

(defn read-result-obj
  "Given a result set and a column index
  (and optionally the result set metadata and a 'conversion object')
  return the value in the designated column for the current row.

  Value types are resolved via the `read-value` protocol.

  If a 'conversion object' is passed in:
   - if it's a map, value resolution is done via the dispatch map (See: .getObject on ResultSet)
   - If it's a Class, value resolution attempts to coerce to that Class (See: .getObject on ResultSet)
   - Otherwise, use the `read-value` protocol.

  If the result set metadata isn't passed in, it's resolved via `.getMetadata` per call to this function.
  In tight loops, you should be passing in the metadata to avoid needlessly calling the method."
  ;; Looks up the metadata on every call; the loop in produce-row-result! uses the three-argument
  ;; form with metadata fetched once.
  ([^java.sql.ResultSet res-set ^Integer column-idx]
   (read-result-obj res-set (.getMetaData res-set) column-idx))

  ([^java.sql.ResultSet res-set ^java.sql.ResultSetMetaData metadata ^Integer column-idx]
   (read-value (.getObject res-set column-idx) metadata column-idx))

  ;; A map is handed to getObject as a type-mapping, a Class asks the driver for that type
  ;; directly; in both cases the read-value protocol is bypassed.
  ([^java.sql.ResultSet res-set ^java.sql.ResultSetMetaData metadata ^Integer column-idx convert-obj]
   (cond
     (map? convert-obj)   (.getObject res-set column-idx ^java.util.Map convert-obj)
     (class? convert-obj) (.getObject res-set column-idx ^Class convert-obj)
     :else                (read-value (.getObject res-set column-idx) metadata column-idx))))

;; Advances the cursor one row and reads columns 1 up to but not including column-count+; with 3
;; columns, column-count+ is 4 and (range 1 4) reads 1, 2 and 3. Returning nil at the end is the
;; end signal the :eof nil? option below checks for.
(defn- produce-row-result!
  [^java.sql.ResultSet res-set ^java.sql.ResultSetMetaData metadata column-count+]
  (if (.next res-set)
    (mapv
     (fn [col-idx]
       (read-result-obj res-set metadata col-idx))
     (range 1 column-count+))
    ;; Eagerly close results which are no longer providing results.
    (do
      (.close res-set)
      nil)))

(extend-protocol StatementResult
  java.sql.ResultSet
  (-process-result [^java.sql.ResultSet this on-complete]
    ;; Metadata and labels are read once before any row is fetched; getColumnLabel gives a column's
    ;; alias where the query set one.
    (let [metadata      (.getMetaData this)
          column-count  (.getColumnCount metadata)
          column-count+ (inc column-count)
          column-names  (mapv
                         (fn [i]
                           (.getColumnLabel metadata i))
                         (range 1 column-count+))
          ;; Safely create a reducible-seq such that the :close hook
          ;; reliably calls `on-complete` when the reducible sequence has been exhausted.
          row-seq       (format/reducible-seq #(produce-row-result! % metadata column-count+)
                                              {:eof nil?, :close (fn [_]
                                                                   ;; This close hook is what reports completion for a
                                                                   ;; ResultSet, so the statement counter in execute*
                                                                   ;; only drops once the rows are finished, not when
                                                                   ;; the record is built.
                                                                   (if (fn? on-complete)
                                                                     (on-complete)
                                                                     (log/warn :msg "A StatementResult / ResultSet's `on-complete` was not a function as expected"
                                                                               :result this
                                                                               :on-complete on-complete))
                                                                   ;; Runs after on-complete, so the result set is
                                                                   ;; closed even when the hook only logs a warning.
                                                                   (format/safe-close this))}
                                              this)]
      (map->ResultSet
       {:rows    row-seq
        :columns column-names})))

  java.lang.Integer
  ;; An update count has nothing left to consume, so completion is signalled at once in the
  ;; finally, even if building the record throws.
  (-process-result [^java.lang.Integer this on-complete]
    (try
      (map->RowCount {:row-count this})
      (finally (if (fn? on-complete)
                 (on-complete)
                 (log/warn :msg "A StatementResult / Integer's `on-complete` was not a function as expected"
                           :result this
                           :on-complete on-complete))))))

;; Statements
;;
;; Statements are harder, as they represent values capable of producing multiple result sets.

(defn- warnings
  "Return a collection of warnings from `statement`."
  [^Statement statement on-complete]
  ;; Walks the SQLWarning chain through getNextWarning and keeps only each message, in order; with
  ;; no warnings the result is an empty vector.
  (try
    (loop [warning  (.getWarnings statement)
           warnings []]
      (if (nil? warning)
        warnings
        (recur
         (.getNextWarning ^SQLWarning warning)
         (conj warnings (.getMessage ^Throwable warning)))))
    ;; In execute* this call counts as one of the outstanding completions, so on-complete must run
    ;; whether or not reading the warnings throws.
    (finally
      (if (fn? on-complete)
        (on-complete)
        (log/warn :msg "A Statement's `on-complete` was not a function as expected"
                  :statement statement
                  :on-complete on-complete)))))

;; KEEP_CURRENT_RESULT keeps previously returned ResultSets open, which lets their lazy rows be
;; read after moving on; the call returns true only when the next result is a ResultSet.
(defn get-more-results
  ([^Statement statement]
   (.getMoreResults statement Statement/KEEP_CURRENT_RESULT))

  ([^Statement statement current-flag]
   (.getMoreResults statement current-flag)))

;; Without :batch?, `is-result-set?` is the boolean from execute; with :batch? it is the count
;; array from executeBatch.
(defn process-result-set
  [is-result-set? ^Statement statement opts]
  (if-not (:batch? opts)
    (loop [results (transient [])
           is-result-set? is-result-set?]
      (if is-result-set?
        (recur
         (conj! results (process-result (.getResultSet statement) do-nothing))
         (get-more-results statement))

        ;; Anything which isn't a result set is an update count
        (let [update-count (.getUpdateCount statement)]
          ;; An update count of -1 while the current result is not a ResultSet is how JDBC reports
          ;; that no results remain; e.g. a SELECT followed by an UPDATE collects [ResultSet,
          ;; RowCount] and stops on the third check.
          (if (= -1 update-count)
            (persistent! results)
            (recur
             (conj! results (process-result (Integer/valueOf update-count) do-nothing))
             (get-more-results statement))))))

    ;; Each entry of the batch count array is processed as its own result, in batch order.
    (mapv #(process-result % do-nothing) is-result-set?)))

(defn mapify-result-set
  "Returns a single database result as a seq of maps from column names
  to values.
  This sequence is lazy so care must be taken when managing the lifecycle of the result-set"
  [result-set]
  ;; Zips labels with each row; a row [1 "a"] under columns ["id" "name"] gives {"id" 1, "name"
  ;; "a"}, and a repeated label keeps the later column's value.
  (let [{:keys [columns rows]} result-set]
    (map #(zipmap columns %)
         rows)))

(defn set-statement-params
  "TODO

  Also mention that it's unsafe (no exception handling) - caller is expected to handle"
  ([^PreparedStatement statement, query-params]
   (set-statement-params statement, nil, nil, query-params))

  ([^PreparedStatement statement, params-fn, query-params]
   (set-statement-params statement, params-fn, nil, query-params))

  ;; In batch mode `query-params` is a sequence of parameter sets, and each set is bound and added
  ;; as one batch entry.
  ([^PreparedStatement statement, params-fn, opts, query-params]
   (if (:batch? opts)
     ;; Dropping :batch? makes the recursive call bind a single parameter set instead of treating
     ;; it as another batch.
     (let [per-batch-opts (dissoc opts :batch?)]
       (dotimes [n (count query-params)]
         (set-statement-params statement params-fn per-batch-opts (nth query-params n))
         (.addBatch statement)))

     ;; `params-fn` derives the positional values from the caller's params object; without a
     ;; function the params are taken as already positional.
     (let [params (if (fn? params-fn)
                    (params-fn query-params)
                    query-params)]
       (dotimes [n (count params)]
         ;; JDBC parameter positions are 1-based, hence inc; each value first passes through
         ;; write-value.
         (.setObject statement (inc n) (write-value (nth params n))))))
   statement))

;; Binding always precedes execution here, and the warnings are read after results are processed,
;; with no completion hook attached.
(defn execute-statement
  "TODO

  Also mention that it's unsafe (no exception handling) - caller is expected to handle"
  [^PreparedStatement statement params-fn opts query-params]
  (set-statement-params statement params-fn opts query-params)
  (let [is-result-set? (if (:batch? opts)
                         (.executeBatch statement)
                         (.execute statement))]
    {:results  (process-result-set is-result-set? statement opts)
     :warnings (warnings statement do-nothing)}))

(extend-protocol libclj.io/Executable
  Statement
  ;; `params-opts` carries :params and :params-fn and also acts as the opts map, so a :batch? key
  ;; in it switches to batch execution.
  (-execute
    ([statement params-opts]
     (execute-statement
      statement
      (:params-fn params-opts)
      params-opts
      (:params params-opts)))

    ([statement]
     (execute-statement statement nil nil nil))))

;; Holds SQL text that is only prepared once -initialize receives a connection.
(deftype Sql
    ;; A bit-string of SQL to be interpreted by the provider.  Does saving/passing
    ;; around as a type w/ metadata, to better distinguish a bit of SQL from some
    ;; random string floating around.
    [^String sqlString]

  libclj.io/Operable
  ;; `opts` is ignored; the returned statement belongs to the caller, who must close it.
  (-initialize [this conn opts]
    (.prepareStatement ^Connection conn sqlString))

  (-initialize [this conn]
    (libclj.io/-initialize this conn nil)))

(defrecord ExecutableStatement
    ;; An SQL _statement_ along with the function computing its params.  This,
    ;; and your relevant connection from a connection source constitutes being
    ;; `Executable`.
    [^Statement statement, params-fn]

  libclj.io/Executable
  ;; The record's params-fn is only a default: a :params-fn in params-opts wins because it is
  ;; merged last.
  (-execute [this params-opts]
    (libclj.io/-execute statement (merge {:params-fn params-fn} params-opts)))

  (-execute [this]
    (libclj.io/-execute statement))

  java.lang.AutoCloseable
  ;; Closing the record closes the prepared statement, so it can be used with with-open.
  (close [this]
    (.close statement)))

(defrecord InterpolatedStatementTemplate
    ;; A bit-string of SQL as produced by #'interpolated-sql-fns, which is JITted
    ;; by way of initialization into a statement string.
    ;;
    ;; Also provides a function for producing the necessary params.
    [template-fn, params-fn]

  libclj.io/Operable
  ;; The template is rendered per call, so each distinct set of template params prepares its own
  ;; statement.
  (-initialize [this conn template-params]
    (let [stmt (.prepareStatement ^Connection conn
                                  ;; The template function interpolates into the template, producing a
                                  ;; prepared statement template with ?s for values
                                  ^String (template-fn template-params))]
      ;; The ExecutableStatement is then able to compute the values of the
      ;; params based on the params-fn, allowing for varargs introduction
      ;; of more params at execution time.
      (->ExecutableStatement stmt, params-fn)))

  (-initialize [this conn]
    (libclj.io/-initialize this conn nil)))

(defn sql
  "Given a string of SQL,
  returns a value-oriented datatype that holds that SQL and supports metadata.

  Note: This also enables tighter control over printing/reading and representation."
  [^String sql-str]
  (Sql. sql-str))

;; The matcher only accepts a placeholder whose body does not begin with a semicolon, so ~{;...}
;; and ?{;...} are left as literal text, less the semicolon; `format` here resolves to
;; clojure.core/format, not the aliased namespace.
(defn- interpolated-sql-fns
  "Like #'prepare-sql except returning two functions, each expecting a params
   object for an argument.

   The :template-fn function returns the SQL query as a string with all ~{...}
   placeholders replaced with values from the params object and with all ?{...}
   placeholders replaced by question marks.

   The :params-fn function returns a vector of values extracted from the params
   object as specified by the ?{...} placeholders in the input string s.

   Note that ~{...} and ?{...} placeholders are escaped by a semicolon placed
   immediately after the opening curly brace, like this: ~{;...}. The semicolon
   is removed from the output.

      (defn doit
        [sql params]
        (let [{:keys [template-fn params-fn]} (interpolated-sql-fns sql)]
          ((juxt template-fn params-fn) params)))

      (doit \"select id from ~{x} where p = ?{y} and q = '?{;z}'\"
            {:x \"foo\" :y \"bar\"})
      ;;=> [\"select id from foo where p = ? and q = '?{z}'\" [\"bar\"]]"

  [s]
  ;; Splits the key on spaces and follows each token as one step of a nested lookup; a token
  ;; starting with ':' is looked up only as a keyword, any other first as a keyword and then as a
  ;; string. E.g. "a b" on {:a {"b" 1}} yields 1.
  (let [lookup (fn [context ^String s]
                 (reduce (fn [m ^String k]
                           (if (.startsWith k ":")
                             ;; Keywords always resolve in the same namespace
                             (get m (keyword (.substring k 1)))
                             (get m (keyword k) (get m k))))
                         context (string/split s #" ")))
        match (re-matcher #"([~?])\{(?!;)([^}]+)\}" s)
        ;; Literal text also has each % doubled, so `format` gives it back unchanged.
        unescape #(-> % (string/replace #"([~?])\{;" "$1{") (string/replace "%" "%%"))]
    ;; `start` marks the end of the previous match, so text between placeholders is copied
    ;; unchanged; the two fn vectors grow in placeholder order.
    (loop [start 0
           template (StringBuilder.)
           template-param-fns []
           statement-param-fns []]
      ;; Once no match remains the tail is appended and both builders are finished; juxt returns
      ;; values in the order the placeholders appeared.
      (if-not (.find match)
        (let [statement-param-fns (if (seq statement-param-fns)
                                    (apply juxt statement-param-fns)
                                    constantly-empty-vec)
              tpl (.toString (.append template (unescape (subs s start))))
              template-param-fns (if (seq template-param-fns)
                                   ;; Each ~{...} became %s, so the looked-up strings are formatted
                                   ;; back in; "select ~{t} where a = ?{x}" gives template "select
                                   ;; %s where a = ?", which {:t "foo"} renders as "select foo
                                   ;; where a = ?".
                                   (fn [ctx]
                                     (apply format tpl
                                            ((apply juxt template-param-fns) ctx)))
                                   (constantly (format tpl)))]
          {:params-fn statement-param-fns, :template-fn template-param-fns})

        ;; `start'` becomes the next copy position; `keys` is the placeholder body passed to
        ;; lookup.
        (let [start' (.end match)
              template (.append template (unescape (subs s start (.start match))))
              keys (.group match 2)]
          ;; A ~ value is stringified into the SQL text itself, while a ? value stays a raw object
          ;; to be bound as a statement parameter.
          (case (.group match 1)
            "~" (recur start'
                       (.append template "%s")
                       (conj template-param-fns #(str (lookup % keys)))
                       statement-param-fns)

            "?" (recur start'
                       (.append template "?")
                       template-param-fns
                       (conj statement-param-fns #(lookup % keys)))))))))

(defn interpolated-sql
  "TODO"
  [^String sql]
  ;; The map keys :template-fn and :params-fn line up with the record fields.
  (map->InterpolatedStatementTemplate
   (interpolated-sql-fns sql)))

(defn prepare-sql
  "Takes a template SQL string and replaces the named placeholders with
  values from the supplied context map. Placeholder names are wrapped in
  curly braces and prefixed with either a '~', indicating a
  straightforward substitution or a '?' indicating that the placeholder
  represents a statement parameter and should be replaced by a '?'
  character.  The values supplied in the context map can have either
  string or non-aliased qualified-keyword or simple keyword keys, both
  will be tried in the lookup function. If the string between the curly
  braces contains spaces, it will be tokenised and the tokens used as a
  path to lookup nested values in the context. Returns a two-item vector
  of the rendered string and a vector of parameter values to use when
  executing the statement.

  Example:

  (prepare-sql
    \"UPDATE ~{table/reservation}
      SET CampaignId = ?{CampaignId}
      WHERE Id = ?{ReservationId}\"
    {:table/reservation \"TheLounge_Reservations\"
     \"CampaignId\" 17
     :ReservationId 1234})

  =>

  [\"UPDATE TheLounge_Reservations
    SET CampaignId = ?
    WHERE Id = ?\"
  [17 1234]]"
  [template context]
  ;; Same nested lookup as in interpolated-sql-fns, closed over a single context map.
  (letfn [(lookup
            [^String s]
            (reduce (fn [m ^String k]
                      (if (.startsWith k ":")
                        ;; Keywords always resolve in the same namespace
                        (get m (keyword (.substring k 1)))
                        (get m (keyword k) (get m k))))
                    context (string/split s #" ")))]
    ;; Placeholder names may only hold word characters, '-', ':', '/' and spaces. Parameter values
    ;; are collected before any replacement, in the order the ?{...} placeholders appear; a missing
    ;; ~{...} key renders as an empty string and a missing ?{...} key binds nil.
    (let [subs #"~\{([-:/\w ]+)\}"
          params #"\?\{([-:/\w ]+)\}"
          values (mapv (comp lookup second) (re-seq params template))]
      [(string/replace (string/replace template subs (comp str lookup second)) params "?")
       values])))

;; Implemented by the reify values returned from connection-source.
(defprotocol ConnectionSource
  (-connect [source]))

;; Sources able to drop a broken connection; not meaningful for non-pooling sources.
(defprotocol EvictableConnectionSource
  ;; The pooling source evicts through HikariDataSource; the plain source only logs a warning.
  (-evict-connection [source connection]))

(defmulti pooling-data-source
  "Constructs a new connection source instance that knows how to pool
  connections to the database described by `db-spec`."
  ;; Dispatches on the ::provider key, which connection-source defaults to :jtds.
  (fn [db-spec] (:quavalor.libclj.io.jdbc/provider db-spec)))

(defmulti connection-string
  "Renders a db-spec into a connection string."
  (fn [db-spec] (:quavalor.libclj.io.jdbc/provider db-spec)))

(defn connect
  "Given a data-source, create and return a connection to it."
  ^java.lang.AutoCloseable [data-source]
  (assert (satisfies? ConnectionSource data-source)
          (str "You're attempting to connect to something that doesn't
               extend the ConnectionSource protocol.  Your data-source value of "
               data-source      " is of type: " (type data-source)))
  ;; The returned connection is the caller's to close; for a pooled source closing hands it back to
  ;; the pool.
  (-connect data-source))

(defn evict-connection
  "Given a pooling data-source, evict the specified connection from it."
  ^java.lang.AutoCloseable [data-source connection]
  (assert (satisfies? ConnectionSource data-source)
          (str "You're attempting to evict a connection from something that doesn't
               extend the ConnectionSource protocol.  Your data-source value of "
               data-source      " is of type: " (type data-source)))
  ;; Delegates to the source; a pooled source calls evictConnection and a plain one only logs.
  (-evict-connection data-source connection))

(defn connection-source
  "Constructs a new connection source instance that knows how to connect
  to the database at `db-spec`."
  [db-spec]
  ;; A ::provider already in db-spec wins over the :jtds default because db-spec is merged last.
  (let [db-spec (merge {:quavalor.libclj.io.jdbc/provider :jtds}
                       db-spec)]
    ;; ::pool-connections? picks the branch once, when the source is built.
    (if (:quavalor.libclj.io.jdbc/pool-connections? db-spec)
      (let [data-source (pooling-data-source db-spec)]
        (reify
          ;; Connections from a pooling data source will be reused when closed.
          ConnectionSource
          (-connect [this]
            (.getConnection ^DataSource data-source))

          EvictableConnectionSource
          (-evict-connection [this connection]
            ;; Casts to HikariDataSource, so this only works when pooling-data-source returned one.
            (.evictConnection ^HikariDataSource data-source connection)
            nil)

          java.io.Closeable
          (close [this]
            (.close ^AutoCloseable data-source))))

      ;; The connection string is rendered once and reused by every connect call.
      (let [connection-string (connection-string db-spec)]
        (reify
          ;; Connections from a basic connection source will not be reused when closed.
          ConnectionSource
          (-connect [this]
            (let [connection (DriverManager/getConnection connection-string)]
              (.setAutoCommit ^Connection connection
                              ;; some? lets an explicit false for ::auto-commit? through while a
                              ;; missing value falls back to true.
                              (if (some? (:quavalor.libclj.io.jdbc/auto-commit? db-spec))
                                (:quavalor.libclj.io.jdbc/auto-commit? db-spec)
                                true))
              connection))

          EvictableConnectionSource
          (-evict-connection [this connection]
            (log/warn "Connection source is not a pool - doing nothing"))

          java.io.Closeable
          ;; A plain source keeps no shared resources, so closing it does nothing.
          (close [this]
            nil))))))

(defn execute*
  ([^Connection conn ^String sql params process-result-fn]
   (execute* conn sql params process-result-fn nil))
  ;; Parameters are bound positionally through write-value, with no params-fn.
  ([^Connection conn ^String sql params process-result-fn opts]
   (let [^PreparedStatement ps (.prepareStatement conn sql)]
     (let [raw-results (try
                         (dotimes [i (count params)]
                           (.setObject ps (inc i) (write-value (nth params i))))
                         ;; TL;DR: there be dragons
                         (loop [results (transient []),
                                is-result-set? (if (:batch? opts)
                                                 (.executeBatch ps)
                                                 (.execute ps))]

                           (let [update-count (when-not is-result-set?
                                                (Integer/valueOf (.getUpdateCount ps)))
                                 result-set (when is-result-set?
                                              (.getResultSet ps))]
                             ;; For a ResultSet, update-count is nil, so only the -1 update count
                             ;; with no ResultSet ends the loop.
                             (if (= update-count -1)
                               (persistent! results)
                               (recur
                                ;; Anything that isn't a result set is considered an update count. Maybe we
                                ;; should wrap update counts in something, like we do with result sets, to
                                ;; make this explicit.
                                (conj! results (or result-set update-count))

                                ;; Keeps earlier ResultSets open while moving on, since their rows
                                ;; are read after this loop.
                                (.getMoreResults ps PreparedStatement/KEEP_CURRENT_RESULT)))))

                         (catch Throwable e
                           ;; Close statements eagerly only when things have gone wrong.
                           (.close ps)
                           (throw e)))

           outstanding-results (atom (inc (count raw-results)))
           on-complete (fn []
                         ;; The counter starts at one per raw result plus one for the warnings
                         ;; read. With two results it starts at 3: warnings drops it to 2, and the
                         ;; statement closes once both results report completion. With no results,
                         ;; the warnings read alone closes it.
                         (when-not (pos? (swap! outstanding-results dec))
                           (.close ps)
                           nil))
           processed-results-seq (map #(process-result-fn % on-complete)
                                      raw-results)]
       {:results    processed-results-seq
        :warnings   (warnings ps on-complete)
        :statement  ps
        :on-complete on-complete}))))

(defn execute
  "Executes `sql` against the database connection `conn` with parameters
  `params`, a vector of parameter values. Returns a map containing
  `:warnings` and `:results`, a seq of results. Each result is either
  a RowCount or a ResultSet. Note: the rows in a ResultSet are
  a (reducible) lazy sequence, and must be consumed (or `reduced`)
  before the connection is closed."
  ([^Connection conn sql]
   (execute conn sql []))
  ;; Returns results already realized into a vector, but each ResultSet's rows stay lazy until
  ;; consumed.
  ([^Connection conn ^String sql params]
   ;; The span becomes a child of the active span when one exists, otherwise a root span.
   (let [^DatabaseMetaData db-meta (.getMetaData conn)
         start                     (System/currentTimeMillis)
         span                      (if-let [parent (telemetry/active-span)]
                                     (telemetry/span :sql/execute parent)
                                     (telemetry/span :sql/execute))]
     (try
       (try
         (telemetry/tag-span span {"clj_ns"   "quavalor.libclj.io.jdbc"
                                   "clj_line" 606})

         ;; The regex keeps the ';' or '&' before password= and replaces the value up to the next
         ;; ';', since jTDS URLs carry '&' in a value as written, so the password text never reaches
         ;; the span tags.
         (tracing/tag-sql {"span.kind"    "client"
                           "db.type"      "sql"
                           "db.instance"  (string/replace (.getURL db-meta)
                                                          #"([;&])password=[^;]*"
                                                          "$1password=REDACTED")
                           "db.version"   (.getDatabaseProductVersion db-meta)
                           "db.user"      (.getUserName db-meta)
                           "db.statement" sql
                           "db.params"    (pr-str params)})

         ;; Timing is only logged when debug logging is enabled.
         (if (log/-level-enabled? logger :debug)
           ;; Logs a start event, then an end event with duration and one summary per result, all
           ;; sharing one numeric id so they can be paired.
           (let [timing-error {:sql sql}
                 log-id       (log/get-numeric-id)
                 timing-all   (assoc {:method "execute"}, :id log-id)
                 _            (log/debug (assoc (merge {:sql sql :params params} timing-all)
                                                :phase :start))
                 timing-startms (System/currentTimeMillis)
                 result-val (try
                              ;; into [] forces the lazy result map, so each result is processed
                              ;; before timing stops; RowCounts signal completion here.
                              (let [{:keys [results warnings]} (execute* conn sql params process-result)]
                                {:results  (into [] results)
                                 :warnings warnings})
                              (catch Throwable e
                                ;; Failures are logged with their duration and then rethrown
                                ;; unchanged.
                                (log/debug e
                                           (assoc (merge timing-error timing-all)
                                                  :phase :error
                                                  :duration-ms (- (System/currentTimeMillis) timing-startms)))
                                (throw e)))
               end-ms (System/currentTimeMillis)

               result-info {:results (mapv result-summary (:results result-val))}]
             (log/debug (merge (assoc timing-all :phase :end, :duration-ms (- end-ms timing-startms))
                               result-info))
             result-val)

           ;; Same execution without timing; into [] still forces every result to be processed.
           (let [{:keys [results warnings]} (execute* conn sql params process-result)]
             ;; Force eager evaluation of results.
             {:results  (into [] results)
              :warnings warnings}))

         ;; Records the exception on the span before rethrowing.
         (catch Throwable e
           (telemetry/log-span span e)
           (throw e)))
       (finally
         ;; Runs on success and failure, so every span is finished.
         (telemetry/finish-span span))))))

;; Only the auto-commit flag is restored; nothing is committed or rolled back here.
(defmacro with-autocommit
  "Expands to execute `body` statements with `conn`'s auto-commit value
  set to `auto-commit?` for the duration."
  [conn auto-commit? & body]
  `(let [^Connection conn# ~conn
         prior-autocommit# (.getAutoCommit conn#)]
     ;; The prior value is read before this change and restored in the finally, even when the body
     ;; throws.
     (.setAutoCommit conn# ~auto-commit?)
     (try ~@body
          (finally
            (.setAutoCommit conn# prior-autocommit#)))))

(defmacro with-rollback
  "Expands to roll back any `body` statements executed through `conn` at
  the end of the lexical scope."
  [conn & body]
  `(let [conn# ~conn]
     (with-autocommit conn# false
       ;; Sends BEGIN TRANSACTION as SQL text through execute, so it must be valid in the connected
       ;; database's dialect.
       (execute conn# "BEGIN TRANSACTION")

       (try ~@body
            (finally
              ;; ROLLBACK runs on success too, so nothing the body does is kept; the body's value
              ;; is still returned.
              (execute conn# "ROLLBACK"))))))

;; Maps keywords to the JDBC isolation constants accepted by setTransactionIsolation.
(def isolation-levels
  {:none             Connection/TRANSACTION_NONE
   :read-uncommitted Connection/TRANSACTION_READ_UNCOMMITTED
   :read-committed   Connection/TRANSACTION_READ_COMMITTED
   :repeatable-read  Connection/TRANSACTION_REPEATABLE_READ
   :serializable     Connection/TRANSACTION_SERIALIZABLE})

(defmacro with-transaction
  "Expands to execute `body` statements executed through `connection`
  within a transaction with auto-commit off at the specified
  `isolation-level`. Returns the `autocommit` and `isolation-level`
  settings to their previous value."
  [^java.sql.Connection connection isolation-level & body]
  {:pre [(contains? isolation-levels isolation-level)]}
  ;; The :pre check and this lookup run at macro expansion, so `isolation-level` must be a literal
  ;; keyword from isolation-levels, not a runtime value.
  (let [isolation-level-resolved (isolation-levels isolation-level isolation-level)]
    `(let [^Connection connection# ~connection
           previous-autocommit# (.getAutoCommit connection#)
           previous-isolation-level# (.getTransactionIsolation connection#)]
       (try
         ;; Auto-commit is switched off before the body so its statements share one transaction,
         ;; committed only if the body returns.
         (.setAutoCommit connection# false)
         (.setTransactionIsolation connection# ~isolation-level-resolved)
         (let [result# (do ~@body)]
           (.commit connection#)
           result#)
         ;; Catches java.lang.Exception, rolls back and rethrows.
         (catch java.lang.Exception e#
           (.rollback connection#)
           (throw e#))
         (finally
           ;; Both settings are restored after commit or rollback, on success or failure.
           (.setAutoCommit connection# previous-autocommit#)
           (.setTransactionIsolation connection# previous-isolation-level#))))))

;; Defaults that create-pooled-datasource merges under the db-spec. Times are in milliseconds: max
;; lifetime 1800000 is 30 minutes, idle timeout 600000 is 10 minutes, connection timeout 30000 is
;; 30 seconds, validation timeout 5000 is 5 seconds. minimum-idle equal to maximum-pool-size keeps
;; the pool at a fixed size of 10.
(def datasource-config-defaults
  {:quavalor.libclj.io.jdbc/maximum-pool-size           10
   :quavalor.libclj.io.jdbc/minimum-idle                10
   :quavalor.libclj.io.jdbc/pool-name                   "hikari-db-pool"
   :quavalor.libclj.io.jdbc/auto-commit?                true
   :quavalor.libclj.io.jdbc/initialization-fail-timeout 0
   :quavalor.libclj.io.jdbc/leak-detection-threshold    0
   :quavalor.libclj.io.jdbc/register-mbeans?            false
   :quavalor.libclj.io.jdbc/max-lifetime                1800000
   :quavalor.libclj.io.jdbc/idle-timeout                600000
   :quavalor.libclj.io.jdbc/validation-timeout          5000
   :quavalor.libclj.io.jdbc/connection-test-query       nil
   :quavalor.libclj.io.jdbc/connection-timeout          30000})

(defn create-pooled-datasource
  "Given a db-spec and optionally a map of datasource-properties
  merge the db-spec with `datasource-config-defaults`,
  and create a pooled/pooling datasource configured according
  to the new db-spec-plus-defaults and underlying data-source properties.
  Returns the created datasource."
  ([db-spec]
   (create-pooled-datasource db-spec {}))
  ([db-spec datasource-properties]
   (let [{:quavalor.libclj.io.jdbc/keys [user
                                       password
                                       maximum-pool-size
                                       datasource-class-name
                                       connection-test-query
                                       connection-timeout
                                       validation-timeout
                                       initialization-fail-timeout
                                       leak-detection-threshold
                                       max-lifetime
                                       minimum-idle
                                       app-name
                                       pool-name
                                       register-mbeans?
                                       idle-timeout
                                       auto-commit?]}
         ;; db-spec is merged last, so any key it sets overrides the default.
         (merge datasource-config-defaults db-spec)
         hikari-config (doto (HikariConfig.)
                         (.setDataSourceClassName datasource-class-name)

                         ;;Credentials
                         (.setUsername user)
                         (.setPassword password)

                         ;;Timeouts + lifetimes
                         (.setConnectionTimeout connection-timeout)
                         (.setIdleTimeout idle-timeout)
                         (.setInitializationFailTimeout initialization-fail-timeout)
                         (.setMaxLifetime max-lifetime)
                         (.setValidationTimeout validation-timeout)

                         ;;Operations
                         (.setAutoCommit auto-commit?)
                         (.setConnectionTestQuery connection-test-query)
                         ;; Clojure numbers are longs, so the pool sizes are narrowed to int for
                         ;; these setters.
                         (.setMaximumPoolSize (int maximum-pool-size))
                         (.setMinimumIdle (int minimum-idle))
                         (.setPoolName pool-name)
                         (.setRegisterMbeans register-mbeans?))]
     ;; Each entry is passed to the driver's DataSource class as a property, after the fields above
     ;; are set.
     (doseq [[k v] datasource-properties]
       (.addDataSourceProperty ^HikariConfig hikari-config k v))
     ;; The pool is created from the finished config; callers own it and must close it.
     (HikariDataSource. ^HikariConfig hikari-config))))
