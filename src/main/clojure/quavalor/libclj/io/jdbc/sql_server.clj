;; Builds SQL Server connection settings for two drivers, Microsoft's (:mssql) and jTDS (:jtds), by
;; adding methods to the multimethods `connection-string` and `pooling-data-source`. Each method
;; merges driver defaults, caller `extra-properties` and the fixed spec fields into one
;; string-keyed map. The connection-string methods write that map into a JDBC URL. The pooling
;; methods name the driver's DataSource class and pass the map to `create-pooled-datasource`. A
;; deprecated macro runs a body inside a snapshot-isolation transaction.
(ns ^{:doc "A library for working with SQL Server."} quavalor.libclj.io.jdbc.sql-server
  (:require [clojure.string :as string]
            [quavalor.libclj.io.jdbc :as jdbc])
  (:import [javax.sql DataSource]))

;; Writes one map entry as key=value, or nothing when the value is nil; the drivers read values as
;; written, with no percent-decoding. With braces? the value goes in braces, '}' doubled, which
;; Microsoft's driver reads whole, so characters such as ';' or '=' in a password cannot split the
;; URL into extra parameters. jTDS has no such quoting, so there a ';' stays percent-encoded.
(defn encode-params [braces? [k v]]
  (when (some? v)
    (str k "=" (if braces?
                 (str "{" (string/replace (str v) "}" "}}") "}")
                 (string/replace (str v) ";" "%3B")))))

(defmethod jdbc/connection-string :mssql
  [{::jdbc/keys [hostname port database app-name user password extra-properties]
    ::keys [use-cursors?]}]
  ;; Merge order sets precedence: `extra-properties` can replace selectMethod, but the spec's
  ;; database, user, password and app name always win over it.
  (let [all-params (merge {"selectMethod" (if use-cursors? "cursor" "direct")}
                     extra-properties
                     {"databaseName" database
                      "user" user
                      "password" password
                      "applicationName" app-name})]
    (format "jdbc:sqlserver://%s:%s;%s" hostname port (string/join ";" (keep (partial encode-params true) all-params)))))

(defmethod jdbc/connection-string :jtds
  [{::jdbc/keys [hostname port database app-name user password extra-properties]
    ::keys [use-cursors?]}]
  (let [all-params (merge {"useCursors" (if use-cursors? "true" "false")}
                     extra-properties
                     {"databaseName" database
                      "user" user
                      "password" password
                      "appName" app-name})]
    (format "jdbc:jtds:sqlserver://%s:%s;%s" hostname port (string/join ";" (keep (partial encode-params false) all-params)))))

(defmethod jdbc/pooling-data-source :mssql
  [{::jdbc/keys [app-name database hostname pool-name port extra-properties]
    ::keys [use-cursors?]
    :or {pool-name "sql-db-pool"
         use-cursors? false}
    :as db-spec}]
  (let [datasource-properties (merge {"selectMethod" (if use-cursors? "cursor" "direct")}
                                extra-properties
                                {"applicationName" app-name
                                 "databaseName" database
                                 "serverName" hostname
                                 "portNumber" port})]
    (jdbc/create-pooled-datasource
      (assoc db-spec
        :quavalor.libclj.io.jdbc/datasource-class-name
        "com.microsoft.sqlserver.jdbc.SQLServerDataSource"
        ::jdbc/pool-name pool-name)
      datasource-properties)))

(defmethod jdbc/pooling-data-source :jtds
  [{::jdbc/keys [app-name database hostname pool-name port extra-properties]
    ::keys [use-cursors?]
    :or {pool-name "sql-db-pool"
         use-cursors? false}
    :as db-spec}]
  ;; Unlike the :mssql methods, useCursors goes in as a boolean. It is also written again after
  ;; `extra-properties`, so callers cannot override it.
  (let [database-properties (merge {"useCursors" use-cursors?}
                              extra-properties
                              {"appName" app-name
                               "databaseName" database
                               "serverName" hostname
                               "portNumber" port
                               "useCursors" use-cursors?})]
    (jdbc/create-pooled-datasource
      (assoc db-spec
        :quavalor.libclj.io.jdbc/datasource-class-name
        "net.sourceforge.jtds.jdbcx.JtdsDataSource"
        :quavalor.libclj.io.jdbc/connection-test-query
        "SELECT 1"
        ::jdbc/pool-name pool-name)
      database-properties)))

(defmacro with-snapshot
  "DEPRECATED. Instead, just issue SET TRANSACTION ISOLATION LEVEL
  SNAPSHOT calls in your code explicitly. This performs better, and
  really, you're fooling yourself if you thought you could compose SQL
  calls in a sensible way via layers of abstraction. You will still
  need a `(with-autocommit conn false ...)`

  Expands to execute `body` statements executed through `conn` under a
  snapshot isolation transaction."
  {:deprecated true}
  [conn & body]
  `(let [conn# ~conn]
    ;; `conn#` holds the `conn` expression's value, so that expression is evaluated once and every
    ;; statement uses the same connection.
    (jdbc/with-autocommit conn# false
     (jdbc/execute conn# "SET TRANSACTION ISOLATION LEVEL SNAPSHOT; BEGIN TRANSACTION")
     (let [res# (do ~@body)]
       ;; COMMIT runs only when the body returns normally, and the body's value is returned after
       ;; it.
       (jdbc/execute conn# "COMMIT")
       res#))))
