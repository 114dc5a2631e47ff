;; Splits resource use into two steps: `initialize` binds an Operable to a context and yields an
;; AutoCloseable session, which is then passed to `execute`. Both protocols are extended to nil, so
;; a nil operable or session passes through both steps as nil instead of throwing. Only
;; `initialize` checks its result; `execute` returns whatever the implementation gives.
(ns ^{:doc "This namespace defines a set of protocols, interfaces, and functions for
  general purpose I/O activies and resource management."} quavalor.libclj.io)

(defprotocol Operable
  (-initialize
    [this context] [this context opts]
    "Given an Operable, a Context/Connection/Conduit, and optionally a map of options
               Return an Executable, Operable context that:
                * Implements java.lang.AutoCloseable
                * Satisfies Executable (not strictly enforced)

               This 'Executable Operable context' creates a live session over the Context/Connection/Conduit,
               for a given operation scoped to that session.
               On `.close` the session should be terminated and all resources should be cleaned up.
               Sometimes this 'Executable Operable context' is referred to as a 'sessioned operation'.

               If `nil` is passed as the Operable, this will return `nil`"))

;; Without this extension a nil operable would throw for lacking a protocol implementation; both
;; arities return nil instead.
(extend-type nil
  Operable
  (-initialize
    ([_ _ _] nil)
    ([_ _] nil)))

(defn initialize
  "Wrapper function for -initialize of the Operable protocol.
  This wrapper function enforces contracts.

  See: -initialize"
  ;; The :post check throws AssertionError if the result is neither AutoCloseable nor nil, and is
  ;; skipped when *assert* is false.
  ([operable context]
   {:post [(or (instance? java.lang.AutoCloseable %) (nil? %))]}
   (-initialize operable context))
  ([operable context opts]
   {:post [(or (instance? java.lang.AutoCloseable %) (nil? %))]}
   (-initialize operable context opts)))

(defprotocol Executable
  (-execute
    [this] [this params]
    "Given an Executable and optionally some parameters (which are specific to the Executable entity/operation),
            perform an execution and return the result.

            It is intended that these executions happen within the scope of
            acquired resources (which are encapsulated in 'this', the Executable),
            but that is not strictly enforced.

            There is no contract on the return of a call to `-execute`, it is 'Any'.

            If `nil` is passed as the Executable, this will return `nil`"
    ))

;; Mirrors the Operable nil case, so a nil session from `initialize` gives nil here too.
(extend-type nil
  Executable
  (-execute
    ([_ _] nil)
    ([_] nil)))

(defn execute
  "Wrapper function for -execute of the Executable protocol
  This wrapper function enforces contracts.

  See: -execute"
  ([executable]
   (-execute executable))
  ([executable params]
   (-execute executable params)))
