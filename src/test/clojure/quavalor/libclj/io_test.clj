;; libclj.io initialize/execute and the jdbc library on an in-memory HSQLDB.
(ns quavalor.libclj.io-test
  (:require [clojure.test :refer [deftest is testing]]
            [quavalor.libclj.io :as libclj.io]
            [quavalor.libclj.io.jdbc :as jdbc])
  (:import (java.sql SQLException)))

;; HSQLDB is not a provider of the library, so the tests add it the way a provider namespace does.
(defmethod jdbc/connection-string :hsqldb
  [{::jdbc/keys [database]}]
  ;; Each database name is a separate in-memory HSQLDB database, so "plain" and "pooled" share no
  ;; tables.
  (str "jdbc:hsqldb:mem:" database))

(defmethod jdbc/pooling-data-source :hsqldb
  [{::jdbc/keys [database] :as db-spec}]
  ;; HSQLDB's DataSource class with the SA account and empty password overrides the spec's
  ;; credentials, and the url is passed as a data-source property.
  (jdbc/create-pooled-datasource
   (assoc db-spec ::jdbc/datasource-class-name "org.hsqldb.jdbc.JDBCDataSource"
          ::jdbc/user "SA" ::jdbc/password "" ::jdbc/minimum-idle 1)
   {"url" (str "jdbc:hsqldb:mem:" database)}))

(defn rows
  [result]
  ;; Only the rows of the first result, as a vector.
  (into [] (:rows (first (:results result)))))

(deftest nil-passes-through-initialize-and-execute
  (is (nil? (libclj.io/initialize nil :context)))
  (is (nil? (libclj.io/initialize nil :context {})))
  (is (nil? (libclj.io/execute (libclj.io/initialize nil :context) {:params [1]})))
  (is (nil? (libclj.io/execute nil))))

(deftest execute-templates-and-transactions
  (with-open [conn (jdbc/connect (jdbc/connection-source {::jdbc/provider :hsqldb ::jdbc/database "plain"}))]
    (is (= [(jdbc/->RowCount 0)] (:results (jdbc/execute conn "CREATE TABLE ad (id INT PRIMARY KEY, name VARCHAR(20), made TIMESTAMP)"))))
    (is (= [(jdbc/->RowCount 2)]
           (:results (jdbc/execute conn "INSERT INTO ad VALUES (?, ?, ?), (?, ?, ?)"
                                   [1 "one" (java.util.Date. 0) 2 "two" nil]))))
    (testing "a ResultSet record with its labels and converted values"
      (let [result (first (:results (jdbc/execute conn "SELECT id, name AS label, made FROM ad ORDER BY id")))]
        (is (instance? quavalor.libclj.io.jdbc.ResultSet result))
        ;; Labels come back upper-case as HSQLDB reports them, the alias LABEL replacing NAME, and
        ;; timestamps convert to LocalDateTime.
        (is (= [{"ID" 1 "LABEL" "one" "MADE" (java.time.LocalDateTime/of 1970 1 1 0 0)}
                {"ID" 2 "LABEL" "two" "MADE" nil}]
               (jdbc/mapify-result-set result)))))
    (testing "prepare-sql renders ~{...} into the text and ?{...} into parameters, nested keys included"
      (let [[sql params] (jdbc/prepare-sql "SELECT name FROM ~{table/ad} WHERE id = ?{key id} AND name <> ?{:name}"
                                           {:table/ad "ad" :key {"id" 2} :name "one"})]
        (is (= "SELECT name FROM ad WHERE id = ? AND name <> ?" sql))
        (is (= [["two"]] (rows (jdbc/execute conn sql params))))))
    (testing "interpolated-sql prepares per template and binds per execution; Sql runs batches"
      ;; In a literal, the semicolon in ?{;x} keeps it from being a parameter and is dropped,
      ;; leaving ?{x}.
      (with-open [statement (libclj.io/initialize (jdbc/interpolated-sql "SELECT name, '?{;x}' FROM ~{table} WHERE id = ?{id}")
                                                  conn {:table "ad"})]
        ;; Parameters may be keyed by keyword or string; both find ?{id}.
        (is (= [["one" "?{x}"]] (rows (libclj.io/execute statement {:params {:id 1}}))))
        (is (= [["two" "?{x}"]] (rows (libclj.io/execute statement {:params {"id" 2}})))))
      (with-open [statement (libclj.io/initialize (jdbc/interpolated-sql "SELECT name FROM ~{table} WHERE name LIKE '%o' AND id > ?{id}")
                                                  conn {:table "ad"})]
        (is (= [["two"]] (rows (libclj.io/execute statement {:params {:id 0}})))))
      (with-open [statement (libclj.io/initialize (jdbc/sql "UPDATE ad SET name = ? WHERE id = ?") conn)]
        (is (= [(jdbc/->RowCount 1) (jdbc/->RowCount 0)]
               ;; With :batch? true each parameter vector is one batch entry with its own RowCount;
               ;; id 9 matches no row, hence 0.
               (:results (libclj.io/execute statement {:params [["uno" 1] ["none" 9]] :batch? true}))))))
    (testing "with-transaction commits the body, or rolls it back when it throws"
      (jdbc/with-transaction conn :serializable
        (jdbc/execute conn "DELETE FROM ad WHERE id = 2"))
      (is (thrown? SQLException
                   (jdbc/with-transaction conn :read-committed
                     (jdbc/execute conn "DELETE FROM ad WHERE id = 1")
                     ;; The failing SELECT rolls back the delete of id 1 and the SQLException
                     ;; propagates.
                     (jdbc/execute conn "SELECT missing FROM ad"))))
      (is (.getAutoCommit conn))
      (is (= [[1 "uno"]] (rows (jdbc/execute conn "SELECT id, name FROM ad")))))))

(deftest pooled-source-reuses-and-evicts-connections
  (with-open [source (jdbc/connection-source {::jdbc/provider :hsqldb ::jdbc/database "pooled"
                                              ::jdbc/pool-connections? true ::jdbc/maximum-pool-size 1})]
    (let [raw #(.unwrap ^java.sql.Connection % org.hsqldb.jdbc.JDBCConnection)
          first-raw (with-open [conn (jdbc/connect source)]
                      (is (= [[1]] (rows (jdbc/execute conn "VALUES (1)"))))
                      (raw conn))]
      (with-open [again (jdbc/connect source)]
        (is (identical? first-raw (raw again)))
        ;; Eviction discards that physical connection, so the next connect opens a new one.
        (jdbc/evict-connection source again))
      (with-open [fresh (jdbc/connect source)]
        (is (not (identical? first-raw (raw fresh))))))))
