;; JSON, transit and EDN round trips, deep-merge and elide-str.
(ns io.pedestal.util.format-test
  (:require [clojure.test :refer [deftest is testing]]
            [io.pedestal.util.format :as format])
  (:import (java.io ByteArrayInputStream ByteArrayOutputStream)))

;; Mixes a non-ASCII string, a vector, a boolean and a nested map under keyword keys, which
;; read-json returns as strings and read-json-keywordize restores.
(def data {:name "café" :sizes [300 250] :live true :owner {:id 7}})

(deftest json-transit-and-edn-round-trips
  (is (= "{\"name\":\"café\"}" (format/write-json {:name "café"})))
  ;; 253/25 is a Ratio; it is written as its double value, so it reads back as 10.12, not as the
  ;; ratio.
  (is (= {"r" 10.12} (format/read-json (format/write-json {:r 253/25}))))
  (is (= {"name" "café" "sizes" [300 250] "live" true "owner" {"id" 7}} (format/read-json (format/write-json data))))
  (is (= data (format/read-json-keywordize (format/write-json data))))
  (is (= {"n" 1} (format/read-json* (format/write-json-bytes {:n 1}))))
  (testing "transit JSON from a string and a stream, msgpack from bytes"
    (let [json (ByteArrayOutputStream.)
          msgpack (ByteArrayOutputStream.)]
      (format/write-transit-json data json)
      (format/write-transit-msgpack data msgpack)
      (is (= data (format/read-transit-json (String. (.toByteArray json) "UTF-8"))))
      (is (= data (format/read-transit-json (ByteArrayInputStream. (.toByteArray json)))))
      (is (= data (format/read-transit-msgpack (.toByteArray msgpack))))))
  (let [edn (format/write-edn data)
        value (format/read-edn edn)]
    (is (= data value))
    ;; read-edn attaches the text it parsed to the result as :io.pedestal/src metadata.
    (is (= edn (:io.pedestal/src (meta value))))))

(deftest deep-merge-and-elide-str
  (is (= {:a {:b 1 :c 3} :d 4} (format/deep-merge {:a {:b 1 :c 2}} nil {:a {:c 3} :d 4})))
  (is (= {:a 2} (format/deep-merge {:a {:b 1}} {:a 2})))
  (binding [format/*deep-merge-fn* #(apply max %)]
    (is (= {:n 5} (format/deep-merge {:n 5} {:n 3}))))
  ;; Past the limit the result keeps limit minus three characters plus "...": with 10, seven
  ;; letters survive, whether the input has 14 or 11.
  (is (= "abcdefg..." (format/elide-str "abcdefghijklmn" 10)))
  (is (= "abcdefg..." (format/elide-str "abcdefghijk" 10)))
  (is (= "abcdefghij" (format/elide-str "abcdefghij" 10))))
