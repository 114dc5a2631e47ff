;; Trace headers, continued spans and SQL/HTTP tags on the AWS X-Ray SDK through the
;; io.pedestal.telemetry stand-in.
(ns quavalor.libclj.tracing-test
  (:require [clojure.test :refer [deftest is testing]]
            [io.pedestal.telemetry :as telemetry]
            [quavalor.libclj.tracing :as tracing])
  (:import (com.amazonaws.xray.entities Segment Subsegment)))

;; Root is the trace id, Parent the parent segment id, and Sampled=1 the sampling decision.
(def header "Root=1-5759e988-bd862e3fe1be46a994272793;Parent=53995c3f42cd8ad8;Sampled=1")

(deftest continued-span-joins-the-header-trace
  ;; Without an X-Amzn-Trace-Id entry the result is nil; the name is matched in either case, as the
  ;; two lookups below show.
  (is (nil? (tracing/trace-header {"accept" "*/*"})))
  (is (= "1-5759e988-bd862e3fe1be46a994272793"
         (str (.getRootTraceId (tracing/trace-header {"X-Amzn-Trace-Id" header})))))
  (let [segment (tracing/continued-span "cleanup" (tracing/trace-header {"x-amzn-trace-id" header}))]
    (try
      (is (instance? Segment segment))
      ;; The continued segment takes Root as its trace id and Parent as its parent id.
      (is (= ["1-5759e988-bd862e3fe1be46a994272793" "53995c3f42cd8ad8"]
             [(str (.getTraceId segment)) (.getParentId segment)]))
      (testing "defending against cycles nests under the open segment"
        ;; With this option the segment still open on the thread becomes the parent, so a
        ;; Subsegment is returned instead of a second segment.
        (let [sub (tracing/continued-span "again" (tracing/trace-header {"x-amzn-trace-id" header})
                                          {::tracing/defend-against-cycles true})]
          (is (instance? Subsegment sub))
          (is (identical? segment (.getParentSegment sub)))
          (telemetry/finish-span sub)))
      (finally
        (telemetry/finish-span segment))))
  (testing "without a header a fresh trace is started"
    (let [fresh (tracing/continued-span "fresh" nil)]
      (is (tracing/aws-trace? fresh))
      (is (not= "1-5759e988-bd862e3fe1be46a994272793" (str (.getTraceId fresh))))
      (telemetry/finish-span fresh))))

(deftest tag-sql-and-tag-http-on-x-ray-segments-and-plain-spans
  ;; With no active span tag-sql does nothing and returns nil.
  (is (nil? (tracing/tag-sql {:db.statement "SELECT 1"})))
  (let [segment (telemetry/span "tagged")]
    (try
      (is (identical? segment (tracing/tag-sql {:db.statement (apply str (repeat 150 "x"))
                                                :db.instance "ads" :db.user "sa"})))
      ;; On an X-Ray segment the attributes fill its SQL block, with an empty database_version.
      (is (= {"url" "ads" "user" "sa" "database_type" "sql" "database_version" ""} (.getSql segment)))
      (is (= "jdbc" (get (.getAnnotations segment) "component")))
      ;; The 150-character statement is cut to 97 characters plus "..." and stored as default
      ;; metadata.
      (is (= (str (apply str (repeat 97 "x")) "...")
             (get-in (.getMetadata segment) ["default" "db.statement"])))
      (tracing/tag-http segment {:component "http" :request {:method "POST"}})
      (is (= {"method" "POST"} (get (.getHttp segment) "request")))
      (tracing/tag-http segment {:http.method "GET" :http.url "/ads" :http.status_code 200})
      ;; Flat http.* keys rebuild the request block, with an empty user_agent, and add a response
      ;; block.
      (is (= {"request" {"method" "GET" "url" "/ads" "user_agent" ""} "response" {"status" 200}}
             (select-keys (.getHttp segment) ["request" "response"])))
      (finally
        (telemetry/finish-span segment))))
  (testing "a span that is not an X-Ray entity gets the attributes as tags"
    (let [tags (atom [])]
      ;; A keyword span is not an X-Ray entity, so the attributes reach tag-span, whose
      ;; redefinition records each map.
      (with-redefs [telemetry/tag-span (fn [span m] (swap! tags conj m) span)]
        (is (= :plain (tracing/tag-sql :plain {:db.statement "SELECT 1"})))
        (tracing/tag-http :plain {:http.method "GET"}))
      (is (= [{"component" "jdbc" "db.type" "sql" "span.kind" "client" "db.statement" "SELECT 1"}
              {"http.method" "GET"}]
             @tags)))))
