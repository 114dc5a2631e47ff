;; The SQL Server connection strings, and a pooled jTDS source on the stand-in of stubs/.
(ns quavalor.libclj.io.jdbc.sql-server-test
  (:require [clojure.string :as string]
            [clojure.test :refer [deftest is]]
            [quavalor.libclj.io.jdbc :as jdbc]
            [quavalor.libclj.io.jdbc.sql-server :as sql-server])
  (:import (elrolin.db_cleanup StandIn)))

(def spec
  {::jdbc/hostname "db.example" ::jdbc/port 1433 ::jdbc/database "ads"
   ::jdbc/user "sa" ::jdbc/password "p;w=d" ::jdbc/app-name "clean up"})

(defn parts
  [connection-string]
  ;; Splits off the url and compares the properties as a set, so their order does not matter; it
  ;; relies on semicolons inside values being encoded.
  (let [[url & params] (string/split connection-string #";")]
    [url (set params)]))

(deftest connection-strings-encode-values-and-keep-the-spec-over-extra-properties
  ;; jTDS percent-encodes the semicolon as %3B, drops the nil app name, stringifies the extra 5,
  ;; and keeps the spec's databaseName=ads over the extra "other".
  (is (= ["jdbc:jtds:sqlserver://db.example:1433"
          #{"useCursors=true" "loginTimeout=5" "databaseName=ads" "user=sa" "password=p%3Bw=d"}]
         (parts (jdbc/connection-string
                 (assoc spec ::jdbc/provider :jtds ::jdbc/app-name nil
                        ::jdbc/extra-properties {"useCursors" "true" "loginTimeout" 5 "databaseName" "other"})))))
  ;; The mssql form wraps each value in braces, so the semicolon and the space stay raw;
  ;; use-cursors? adds selectMethod={cursor}.
  (is (= (str "jdbc:sqlserver://db.example:1433;selectMethod={cursor};databaseName={ads};user={sa};"
              "password={p;w=d};applicationName={clean up}")
         (jdbc/connection-string (assoc spec ::jdbc/provider :mssql ::sql-server/use-cursors? true)))))

(deftest pooled-jtds-source-runs-rollback-and-snapshot-blocks-on-the-stand-in
  (with-open [stand-in (StandIn.)
              source (jdbc/connection-source
                      (assoc spec ::jdbc/hostname "127.0.0.1" ::jdbc/port (.port stand-in)
                             ::jdbc/pool-connections? true ::jdbc/minimum-idle 1))]
    (with-open [conn (jdbc/connect (jdbc/connection-source
                                    (assoc spec ::jdbc/hostname "127.0.0.1" ::jdbc/port (.port stand-in)
                                           ::jdbc/user "s a")))])
    (with-open [conn (jdbc/connect source)]
      (jdbc/with-rollback conn (jdbc/execute conn "DELETE FROM ad WHERE id = 1"))
      (sql-server/with-snapshot conn (jdbc/execute conn "DELETE FROM ad WHERE id = 2"))
      (is (.getAutoCommit conn)))
    (Thread/sleep 300)
    (let [printed (str (.printed stand-in))]
      (is (string/includes? printed "LOGIN user=s a database=ads app=clean up"))
      (is (string/includes? printed "LOGIN user=sa database=ads app=clean up"))
      ;; (?s) lets .* cross lines; the rollback block must come before the snapshot block, each
      ;; inside its own transaction.
      (is (re-find #"(?s)BEGIN TRANSACTION.*id = 1.*ROLLBACK.*LEVEL SNAPSHOT; BEGIN TRANSACTION.*id = 2.*COMMIT"
                   printed)
          printed))))
