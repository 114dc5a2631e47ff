;; Stand-in for the io.pedestal.log namespace, which no reachable registry serves. It holds only the
;; members that quavalor.libclj.io.jdbc calls and hands the work on to SLF4J.
(ns io.pedestal.log
  (:import (java.util.concurrent.atomic AtomicLong)
           (org.slf4j Logger LoggerFactory)))

(defn logger
  [^String logger-name]
  (LoggerFactory/getLogger logger-name))

(def ^:private ^Logger default-logger (logger "io.pedestal.log"))

(defn -level-enabled?
  [^Logger logger level]
  (case level
    :trace (.isTraceEnabled logger)
    :debug (.isDebugEnabled logger)
    :info (.isInfoEnabled logger)
    :warn (.isWarnEnabled logger)
    :error (.isErrorEnabled logger)))

(def ^:private ids (AtomicLong.))

(defn get-numeric-id
  []
  (.incrementAndGet ^AtomicLong ids))

(defn- message
  [args]
  (if (and (= 1 (count args)) (string? (first args)))
    (first args)
    (pr-str (if (map? (first args)) (first args) (apply hash-map args)))))

(defn debug
  "Logs a map, key-value pairs or a string at debug level, after an optional Throwable."
  [& args]
  (if (instance? Throwable (first args))
    (.debug default-logger ^String (message (rest args)) ^Throwable (first args))
    (.debug default-logger ^String (message args))))

(defn warn
  "Logs a map, key-value pairs or a string at warn level."
  [& args]
  (.warn default-logger ^String (message args)))
