;; Starts or continues spans from an incoming X-Ray trace header and tags spans with SQL or HTTP
;; attributes. `trace-header` reads the header string out of a request header map, and
;; `continued-span` turns the parsed header into a new segment, a subsegment, or a plain telemetry
;; span. `tag-sql` and `tag-http` stringify their input keys and then branch on `aws-trace?`. X-Ray
;; entities get the values as structured SQL or HTTP metadata; any other span gets the map as
;; ordinary tags.
(ns ^{:doc "Tracing utilities specific to how we use tracing with AWS X-Ray.
  These utilities will likely migrate into Pedestal and complemented with
  tracing utilities for Opentelemetry/OpenTelemetry if we migrate everything over
  DataDog."} quavalor.libclj.tracing
  (:require [io.pedestal.util.format :as format]
            [clojure.string :as string]
            [clojure.walk :as walk]
            [io.pedestal.telemetry :as telemetry])
  (:import [com.amazonaws.xray AWSXRayRecorder]
           [com.amazonaws.xray.entities Entity Segment Subsegment TraceHeader TraceID]))

;; Header maps often carry lower-cased names, so the lower-case key is tried before the canonical
;; one.
(def trace-header-lower (string/lower-case TraceHeader/HEADER_KEY))

(defn trace-header
  "Construct a trace header instance from a map of header values."
  [headers]
  ;; Returns nil when neither spelling of the header key is present.
  (if-let [header-str (or (get headers trace-header-lower)
                          (get headers TraceHeader/HEADER_KEY))]
    (TraceHeader/fromString header-str)
    nil))

(defn continued-span
  "Returns a new continued span given a trace header. `opts` can include:

  :quavalor.libclj.tracing/defend-against-cycles
  ------------------------------------------
  If true, detect and handle the case of self-invocation of a service.
  Note that setting this to true can cause the error 'Segment XXX has
  already been emitted' - enable this option only if you know what
  you're doing.

  Note: This may become a protocol within io.pedestal.telemetry"
    ([span-name trace-header]
     (continued-span span-name trace-header {}))
    ([span-name ^TraceHeader trace-header opts]
     ;; Without a parsed header there is no upstream trace to join, so a fresh telemetry span is
     ;; started.
     (if (not trace-header)
       (telemetry/span span-name)
       (let [recorder  telemetry/default-tracer
             trace-id  (.getRootTraceId trace-header)
             parent-id (.getParentId trace-header)]

         ;; Cycle detection: with an existing current segment, continue as a subsegment
         (if (and (:quavalor.libclj.tracing/defend-against-cycles opts)
                  ;; If looking up the current segment throws, it is treated as absent, so a new
                  ;; segment is begun instead.
                  (try
                    (.getCurrentSegment recorder)
                    (catch Exception e
                      nil)))
           ;; Nests under the segment already active on this recorder rather than opening a second
           ;; segment for the same trace.
           (.beginSubsegment recorder span-name)
           ;; Reusing the header's root trace id and parent id links the new segment to the
           ;; caller's trace.
           (.beginSegment recorder span-name trace-id parent-id))))))

(defn aws-trace?
  "When given a trace span,
  returns true if the span is an AWS Entity type, otherwise false"
  [span]
  ;; Segment and Subsegment both extend Entity, so either one counts as an X-Ray span.
  (instance? Entity span))

(defn tag-sql
  "Given a map of SQL-related attributes,
  tag the current/active span with those attributes.
  Returns the span if the data was added, else nil if there wasn't an active span

  When the span is an AWS X-Ray Entity, the fields are added as special SQL metadata,
  otherwise the attributes are added as standard span tags (ie: you can search/filter the values).

  Keys in the `sql-data-map` follow the opentracing tag semantics. Keywords will be stringified.
  :component will be set to 'jdbc' unless overriden in the `sql-data-map`
  Keys:
   db.type      - the type of DB, defaults to 'sql'
   db.version   - the version of the DB you're using
   db.instance  - the instance name or identifier.
   db.statement - the statement for the given DB
   db.user      - the user accessing the database
   db.params    - the parameters passed into the statement"
    ([sql-data-map]
     (tag-sql (telemetry/active-span) sql-data-map))
    ([span sql-data-map]
     (if span
       ;; The defaults come first in the merge so caller keys win; for example, {:component "pool"}
       ;; replaces "jdbc" once stringified.
       (let [attr-data (merge {"component"  "jdbc"
                               "db.type"    "sql"
                               "span.kind"  "client"}
                              (walk/stringify-keys sql-data-map))]
         (if (aws-trace? span)
           (do
             (telemetry/tag-span span "component" (get attr-data "component"))
             ;; The statement and params are stored as baggage cut to 100 characters, with "" used
             ;; when absent.
             (telemetry/add-span-baggage! span "db.statement" (format/elide-str (get attr-data "db.statement" "") 100))
             (telemetry/add-span-baggage! span "db.params" (format/elide-str (get attr-data "db.params" "") 100))
             ;; The SQL url falls back from db.url to db.instance, then to "".
             (.putAllSql ^Entity span {"url" (or (get attr-data "db.url")
                                                 (get attr-data "db.instance" ""))
                                       "user" (get attr-data "db.user" "")
                                       "database_type" (get attr-data "db.type")
                                       "database_version" (get attr-data "db.version" "")})
             span)
           ;; A non-X-Ray span receives the whole merged map, defaults included, as tags.
           (telemetry/tag-span span attr-data)))
       nil)))


(defn tag-http
  "Given a map of HTTP-related attributes,
  tag the current/active span with those attributes.
  Returns the span if the data was added, else nil if there wasn't an active span

  When the span is an AWS X-Ray Entity, the fields are added as special HTTP metadata,
  otherwise the attributes are added as standard span tags (ie: you can search/filter the values).
  You may also pass in a map of two keys, 'request' and 'response', which will be used unmodified.

  Keys in the `http-data-map` follow opentracing tag semantics.  Keywords will be stringified.
  You should set :component in the keys -- there is no default.
  Keys:
   http.method - the HTTP method sent/received
   http.url    - the URL requested
   http.status_code - the status code of the HTTP response
   http.user_agent - the user-agent header sent/received"
    ([http-data-map]
     (tag-http (telemetry/active-span) http-data-map))
    ([span http-data-map]
     (if span
       (let [attr-data (walk/stringify-keys http-data-map)]
         (if (aws-trace? span)
           (do
             (telemetry/tag-span span "component" (get attr-data "component" ""))
             ;; If either request or response is present, the stringified map goes to putAllHttp as
             ;; is, other keys included.
             (if (or (get attr-data "request")
                     (get attr-data "response"))
               (.putAllHttp ^Entity span attr-data)
               ;; Otherwise the request and response maps are built from the http.* keys, with ""
               ;; for any missing value.
               (.putAllHttp ^Entity span {"request" {"method" (get attr-data "http.method" "")
                                                     "url" (get attr-data "http.url" "")
                                                     "user_agent" (get attr-data "http.user_agent" "")}
                                          "response" {"status" (get attr-data "http.status_code" "")}}))
             span)
           ;; No component default is added here, so only the caller's keys become tags.
           (telemetry/tag-span span attr-data)))
       nil)))
