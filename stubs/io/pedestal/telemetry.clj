;; Stand-in for the io.pedestal.telemetry namespace, which no reachable registry serves. It holds
;; only the members that quavalor.libclj calls and hands the work on to the AWS X-Ray SDK: spans are
;; X-Ray segments and subsegments of `default-tracer`.
(ns io.pedestal.telemetry
  (:import (com.amazonaws.xray AWSXRayRecorder AWSXRayRecorderBuilder)
           (com.amazonaws.xray.entities Entity)
           (com.amazonaws.xray.strategy IgnoreErrorContextMissingStrategy)
           (com.amazonaws.xray.strategy.sampling LocalizedSamplingStrategy)))

(def ^AWSXRayRecorder default-tracer
  (-> (AWSXRayRecorderBuilder/standard)
      (.withSamplingStrategy (LocalizedSamplingStrategy.))
      (.withContextMissingStrategy (IgnoreErrorContextMissingStrategy.))
      (.build)))

(defn- span-name
  [n]
  (if (keyword? n) (subs (str n) 1) (str n)))

(defn active-span
  "The entity open on this thread, or nil."
  []
  (.getTraceEntity default-tracer))

(defn span
  "Begins a segment, or a subsegment of `parent`, the entity open on this thread."
  ([n]
   (.beginSegment default-tracer ^String (span-name n)))
  ([n parent]
   (.setTraceEntity default-tracer ^Entity parent)
   (.beginSubsegment default-tracer ^String (span-name n))))

(defn tag-span
  "Annotates the span with one key and value, or with each entry of a map."
  ([span m]
   (doseq [[k v] m]
     (tag-span span k v))
   span)
  ([^Entity span k v]
   (let [k (span-name k)]
     (cond (string? v) (.putAnnotation span k ^String v)
           (number? v) (.putAnnotation span k ^Number v)
           (boolean? v) (.putAnnotation span k ^Boolean v)
           :else (.putAnnotation span k (str v))))
   span))

(defn add-span-baggage!
  [^Entity span k v]
  (.putMetadata span (span-name k) v)
  span)

(defn log-span
  [^Entity span ^Throwable e]
  (.addException span e)
  span)

(defn finish-span
  [^Entity span]
  (.close span))
