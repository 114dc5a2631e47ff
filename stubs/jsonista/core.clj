;; Stand-in for the jsonista.core namespace, which no reachable registry serves. It holds only the
;; members that io.pedestal.util.format calls and hands the work on to Jackson.
(ns jsonista.core
  (:import (clojure.lang Keyword Ratio Symbol)
           (com.fasterxml.jackson.core JsonGenerator)
           (com.fasterxml.jackson.databind ObjectMapper SerializerProvider)
           (com.fasterxml.jackson.databind.cfg ContextAttributes)
           (com.fasterxml.jackson.databind.module SimpleModule)
           (com.fasterxml.jackson.databind.ser.std StdSerializer)
           (java.util List Map)))

(defn- named-str
  [x]
  (if (keyword? x) (subs (str x) 1) (str x)))

(defn- serializer
  [^Class type key?]
  (proxy [StdSerializer] [type]
    (serialize [x ^JsonGenerator gen ^SerializerProvider _]
      (if key?
        (.writeFieldName gen ^String (named-str x))
        (.writeString gen ^String (named-str x))))))

(defn- key-fn
  [f]
  (cond (fn? f) f
        f keyword
        :else identity))

;; Only :decode-key-fn is read; jsonista's object-mapper also honours options such as :pretty and
;; :encode-key-fn, which are ignored here.
(defn object-mapper
  "An ObjectMapper that writes keywords and symbols as strings. `:decode-key-fn` true reads object
  keys as keywords, a function maps them, false leaves them strings."
  [{:keys [decode-key-fn]}]
  (doto (ObjectMapper.)
    (.registerModule (doto (SimpleModule. "jsonista")
                       (.addSerializer Keyword (serializer Keyword false))
                       (.addSerializer Symbol (serializer Symbol false))
                       ;; A ratio is written as the JSON number of its double value.
                       (.addSerializer Ratio (proxy [StdSerializer] [Ratio]
                                               (serialize [x ^JsonGenerator gen _]
                                                 (.writeNumber gen (double x)))))
                       (.addKeySerializer Keyword (serializer Keyword true))
                       (.addKeySerializer Symbol (serializer Symbol true))))
    (.setDefaultAttributes (.withSharedAttribute (ContextAttributes/getEmpty)
                                                 ::decode-key-fn (key-fn decode-key-fn)))))

(defn- ->clj
  [x f]
  (cond (instance? Map x) (into {} (map (fn [[k v]] [(f k) (->clj v f)])) x)
        (instance? List x) (mapv #(->clj % f) x)
        :else x))

;; Takes only a string, unlike jsonista's read-value, which also reads bytes, streams, readers and
;; files.
(defn read-value
  [^String s ^ObjectMapper mapper]
  (->clj (.readValue mapper s Object)
         (.getAttribute (.getAttributes (.getDeserializationConfig mapper)) ::decode-key-fn)))

(defn write-value-as-string
  [x ^ObjectMapper mapper]
  (.writeValueAsString mapper x))

(defn write-value-as-bytes
  [x ^ObjectMapper mapper]
  (.writeValueAsBytes mapper x))
