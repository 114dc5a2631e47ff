;; Converts data between strings, bytes and streams in EDN, JSON and transit, alongside small data
;; helpers for merging, clamping, rounding, key coercion and validation. Transit reads report end
;; of input as a marker value instead of throwing. The reducible builders wrap reducible-seq, which
;; opens a source, pulls elements until that end marker, and closes the source around each reduce.
;; The line, EDN and transit reducibles differ only in how they open the source and read one
;; element. JSON reading and writing share two module-level Jackson mappers that differ only in how
;; keys are decoded.
(ns io.pedestal.util.format
  "Format
  A collection of functions for reading/writing/converting between
  various data formats.
  Also contains general utilities for handling/manipulating data structures."
  (:require [clojure.edn :as edn]
            [jsonista.core :as json]
            [cognitect.transit :as transit]
            [clojure.java.io :as io]
            [clojure.string :as string])
  (:import (java.io InputStream OutputStream ByteArrayInputStream ByteArrayOutputStream File BufferedReader PushbackReader EOFException)
           (java.nio.charset StandardCharsets)
           (java.util Base64 Base64$Encoder)
           (com.fasterxml.jackson.databind ObjectMapper)
           (com.cognitect.transit TaggedValue)
           (java.lang AutoCloseable)))

;; Receives the whole seq of values, nils included, whenever they are not all maps, and its return
;; value becomes the merge result; `last` picks the final argument.
(def ^:dynamic *deep-merge-fn*
  last)

(defn deep-merge
  "Merge any number of values. When `vals` are maps, this performs a recursive
  merge. When `vals` are not maps, `*deep-merge-fn*` is used to choose a
  winner.

  By default, `*deep-merge-fn*` is bound to `last`, which means the last value
  of `vals` will be chosen.

  You can specify your own merge strategy by binding `*deep-merge-fn*` to
  another function."
  [& vals]
  ;; Nils are dropped only for this test, and merge-with skips nil maps. Example: (deep-merge {:a
  ;; {:b 1}} {:a {:c 2}}) recurses on :a to give {:a {:b 1 :c 2}}, while (deep-merge {:a 1} {:a 2})
  ;; reaches the non-map case for :a and yields 2.
  (if (every? map? (remove nil? vals))
    (apply merge-with deep-merge vals)
    (*deep-merge-fn* vals)))

(defn lazy-merge-by
  "Given two seqs, returns a single lazy seq with the items from each
  taken by comparing the result of calling `keyfn` current head of
  each seq, and taking the lower value. `s1` and `s2` should be
  initially sorted in ascending `keyfn` order."
  [keyfn s1 s2]
  (cond
    (and (seq s1)
         (seq s2))
    (let [[head1 & tail1] s1
          [head2 & tail2] s2]
      ;; On a tie (compare returns 0) head2 is taken. After head2 is taken, the recursion passes
      ;; tail2 first and s1 second, so the two seqs swap roles for later comparisons.
      (if (neg? (compare (keyfn head1)
                         (keyfn head2)))
        (lazy-seq (cons head1 (lazy-merge-by keyfn tail1 s2)))
        (lazy-seq (cons head2 (lazy-merge-by keyfn tail2 s1)))))
    ;; Once either seq is empty, the remainder of the other is returned as is, with no further key
    ;; comparisons.
    (seq s1) s1
    (seq s2) s2
    :else    nil))

(defn clamp
  "Inclusive clamp-
  Given a number, a minimum, and a maximum,
  if the number is within the min-max range (inclusive), return it.
  Otherwise return the closest boundary (the min or the max)

  Note: This has boxing/unboxing implications that should be considered carefully."
  [x mn mx]
  (cond
    ;; Examples: (clamp 15 0 10) gives 10 and (clamp -3 0 10) gives 0.
    (<= mn x mx) x
    (< x mn) mn
    :else mx))

(defn round-to-fraction
  "Given a number and a fraction denominator,
  round the number to closest multiple of that denominator,
  returning the result as a ratio.  Conversion to float is the responsibility of the callee

  For example,
  n=10.2 fraction=2, will round 10.2 to the nearest half, 10.0.
  n=10.12345 fraction=100, will round 10.1234 to the nearst hundredth (two decimal places), 10.12."
  ^{:pre [(number? n)
          ;; The :pre map is taken from the argument vector's metadata: n must be a number and
          ;; fraction a positive integer, or an AssertionError is thrown when assertions are
          ;; enabled.
          (pos-int? fraction)]}
  [n fraction]
  ;; Math/round on a double returns a long, with halves rounding up. 10.2 with fraction 2 gives
  ;; 20.4, then 20, then 20/2 = 10. 10.12345 with 100 gives 1012, then 1012/100, which Clojure
  ;; reduces to the ratio 253/25.
  (let [round (Math/round (* (double n) fraction))]
    (/ round fraction))) ;; This uses ratios to store fraction, which is generally smart, as long as ratios can be figured out easily.

(defn nearest-half
  [n]
  ;; Example: 10.3 gives 20.6, rounded to 21, so 21/2, returned as the float 10.5.
  (float (round-to-fraction n 2)))

(defn input-stream?
  [x]
  (instance? InputStream x))

(defn output-stream?
  [x]
  (instance? OutputStream x))

(defn transit-reader?
  [x]
  (instance? cognitect.transit.Reader x))

(defn transit-writer?
  [x]
  (instance? cognitect.transit.Writer x))

(defn tagged-value?
  ([x]
   (instance? TaggedValue x))
  ;; A string tag-check must equal the tag, a set must contain it, and a function is called with
  ;; the tag and its result returned. Any other tag-check gives nil, and a non-tagged x gives
  ;; false.
  ([x tag-check]
   (if (instance? TaggedValue x)
     (cond
       (string? tag-check) (= tag-check (.getTag ^TaggedValue x))
       (set? tag-check) (contains? tag-check (.getTag ^TaggedValue x))
       (fn? tag-check) (tag-check (.getTag ^TaggedValue x))
       :else nil)
     false)))

(defn safe-close
  [x]
  ;; Values that are not AutoCloseable are ignored; the result is nil either way.
  (when (instance? AutoCloseable x)
    (.close ^AutoCloseable x)
    nil))

(defn str->inputstream
  "Given a string and optionally a character encoding (as passed to .getBytes),
  convert the string to an InputStream and return it.
  Note: Default encoding is 'UTF-8'"
  ([^String text]
   (str->inputstream text "UTF-8"))
  ([^String text ^String encoding]
   ;; getBytes with a charset name throws UnsupportedEncodingException for an unknown name.
   (ByteArrayInputStream. (.getBytes text encoding))))

(defn str->base64
  [^String s]
  ;; nil in gives nil out; otherwise the UTF-8 bytes are encoded with the standard, padded Base64
  ;; alphabet, not the URL-safe one.
  (when s
    (.encodeToString (Base64/getEncoder)
                     (.getBytes s StandardCharsets/UTF_8))))

(defn elide-str
  "Truncates `s` to be no more than `len`, appending `ellipsis`
  if longer and truncating to also accommodate the elision."
  ([s len]
   (elide-str s len "..."))
  ([s len ellipsis]
   (let [ellipsis-len (count ellipsis)]
     ;; Truncation happens when s is longer than len. With len 10 and "...", an 11-char string
     ;; becomes its first 7 chars plus "..." (10 in total), while a 10-char string comes back whole.
     ;; len must be at least the ellipsis length or subs throws.
     (if (< len (count s))
       (str (subs s 0 (- len ellipsis-len))
            ellipsis)
       s))))

;; ------ RegExp Helpers ------
(defn re-findall
  "Like `re-find` but returns all matches in a vector."
  ([matcher]
   ;; The single-arity form advances a stateful java.util.regex.Matcher, so a second call on the
   ;; same matcher returns an empty vector. Each match is a string, or a vector of groups when the
   ;; pattern has groups.
   (loop [res (transient [])]
     (let [found (re-find matcher)]
       (if found
         (recur (conj! res found))
         (persistent! res)))))
  ([regex s]
   (re-findall (re-matcher regex s))))

(defn fully-qualify-symbol
  [an-ns sym]
  ;; Example: with str aliased to clojure.string in an-ns, str/join becomes clojure.string/join.
  ;; foo/bar with no such alias comes back unchanged, and a plain join becomes join qualified by
  ;; an-ns.
  (if-let [ns-alias? (namespace sym)]
    ;; Processing a potentially aliased/shorthanded symbol
    (if-let [fqns (get (ns-aliases an-ns)
                       (symbol ns-alias?))] ; if nil, is not an alias
      ;; Alias found, return FQ qualified (ns name)
      (symbol (name (ns-name fqns)) (name sym))
      ;; Namespace part is not an alias, return the symbol as is.
      (symbol sym))
    ;; Else: No namespace, return symbol namespace-qualified to `an-ns`
    (symbol
     ;; The unqualified branch accepts a string, symbol, keyword or namespace object for an-ns.
     (cond (string? an-ns) an-ns
           (or (symbol? an-ns)
               (keyword? an-ns)) (name an-ns)
           :else (name (ns-name an-ns)))
     (name sym))))

;; The expansion reads *ns* when the expanded code runs, not when the macro expands, so it sees
;; whatever namespace is bound at that moment.
(defmacro fully-qualify-symbol*
  ([sym]
   `(fully-qualify-symbol *ns* ~sym))
  ([an-ns sym]
   `(fully-qualify-symbol ~an-ns ~sym)))

;; ----- Coercion -----
(defn ensure-keyword
  [x]
  ;; Examples: " foo " becomes :foo, the symbol a/b becomes :a/b, and 42 becomes :42.
  (cond
    (keyword? x) x
    (string? x) (keyword (string/trim x))
    (symbol? x) (keyword (namespace x) (name x))
    :else (keyword (str x))))

;; ----- Validation -----
(defn missing-entries
  "Given a target collection and a collection/seqable of required keys/indexes,
  return a sequence of the keys/indexes from `ks` that are not in `coll` -
  the keys missing from `coll`.
  Returns nil if all `ks` keys are present.

  Optionally, you can specify a `get-key-fn` for fetching the final key.
  This default to `contains?` but you can use `get` to enforce that all values should be truthy.
  `get-key-fn` must take two args: the collection and the key."
  ([coll ks]
   (missing-entries coll ks contains?))
  ([coll ks get-key-fn]
   ;; A vector, list or seq in ks is a path: all but its last element are walked with get-in, and
   ;; the last is checked on that inner value. With coll {:a {:b 1}} and ks [[:a :b] :c] the result
   ;; is (:c). Under contains?, a path whose parent is absent counts as missing, since contains? on
   ;; nil is false.
   (let [lookup-fn (fn [k-or-path]
                     (if (or (vector? k-or-path)
                             (list? k-or-path)
                             (seq? k-or-path))
                       (get-key-fn (get-in coll (butlast k-or-path))
                                   (last k-or-path))
                       (get-key-fn coll k-or-path)))]
     ;; keep drops the nils produced for present keys, and seq turns an empty result into nil. With
     ;; get as get-key-fn, keys holding false or nil are reported as missing too.
     (seq (keep #(if (lookup-fn %)
                   nil
                   %)
                ;; When ks is a map, only its keys are required.
                (if (map? ks)
                  (keys ks)
                  ks))))))

(defn shallow-map-transform
  "Given a map, a function to transform keys, and an optional a function to coerce/normalize values,
  return a map with all top-level keys processed by `key-fn`,
  and all values coerced/normalized;
  Note: If no value-function is provided, values remain via `identity`"
  ([m key-fn]
   (shallow-map-transform m key-fn identity))
  ([m key-fn value-coerce-fn]
   ;; If key-fn maps two keys to the same result, whichever entry reduce visits later wins; for
   ;; example "a" and :a both become :a under ensure-keyword.
   (persistent!
    (reduce
     (fn [acc entry]
       (assoc! acc (key-fn (key entry)) (value-coerce-fn (val entry))))
     (transient {}) m))))

(defn shallow-keywordize-keys
  "Given a map and optional a function to coerce/normalize values,
  return a map with all top-level keys as keywords,
  and all values coerced/normalized;
  Note: If no value-function is provided, values remain via `identity`"
  ([m]
   (shallow-keywordize-keys m identity))
  ([m value-coerce-fn]
   ;; Example: {" a " 1} becomes {:a 1}, because ensure-keyword trims string keys.
   (shallow-map-transform m ensure-keyword value-coerce-fn)))

(defn folding-map-transform
  "Given a map, a function to normalize keys within the map,
  and an entry-dispatch (an entry normalization function or a dispatch map),
  return a new map processed by the `normalize-key-fn` and the `entry-dispatch`

  Entry dispatch may be:
   - A map: Normalized keys from `m` will be used to look up entry functions.
            If there is no entry for a given normalized key, `assoc` is used
            (which is the identity entry-function)
   - An entry function: A function of F(the-map, the-key, the-value) -> a-new-map.
                        It's most common that this function is a multimethod.
                        `assoc` is consider the 'identity' entry-function.

  NOTE: This function uses persistent data structures throughout all processing.
  You should only use this function during initialization time.
  Do not use it in performance critical areas of your system or within a tight loop."
  [m normalize-key-fn entry-dispatch]
  (reduce
   (fn [acc entry]
     ;; Keys are normalized before the dispatch lookup, so a dispatch map must be keyed by
     ;; normalized keys. entry-fn gets the accumulated map, the key and the raw value, and returns
     ;; the next accumulator; it may add several keys or none.
     (let [k (normalize-key-fn (key entry))
           entry-fn (cond
                      ;; The dispatch type is checked per entry, so an empty m returns {} even with
                      ;; an invalid entry-dispatch; fn? is tested before map?.
                      (fn? entry-dispatch) entry-dispatch
                      (map? entry-dispatch) (get entry-dispatch k assoc)
                      :else (throw (ex-info (str "Attempted to transform a map but type of entry-dispatch
                                                   was:"
                                                 (type entry-dispatch)
                                                 "  --  expected a map or fn.")
                                            {:map            m
                                             :entry-dispatch entry-dispatch})))]
       (entry-fn acc k (val entry))))
   {} m))

;; ----- EDN ----- ;;

(defn read-edn
  "Converts an edn string into Clojure data. `args` are clojure.edn `opts`
  `:readers` defaults to `*data-readers*`"
  [string & args]
  ;; args are read as alternating keys and values and merged over the default, so a supplied
  ;; :readers replaces *data-readers* rather than adding to it.
  (let [e (edn/read-string (->> args
                                (apply hash-map)
                                (merge {:readers *data-readers*}))
                           string)]
    ;; Only values that can carry metadata, such as collections and symbols, get the source string
    ;; attached; numbers, strings and keywords come back bare.
    (if (instance? clojure.lang.IObj e)
      (with-meta e {:io.pedestal/src string})
      e)))

;; pr-str honours the current printer bindings such as *print-length*, so a bound limit truncates
;; the output.
(def write-edn pr-str)

(defn edn-resource
  "Load an EDN resource file and read its contents. The only required argument
  is `file-path`, which is the path of a file relative the projects resources
  directory (`resources/` or, for tests, `test/resources/`).

  Optional arguments:

  * `fallback-path` - A \"default\" path to check if file-path is actually an
    empty string. Useful in places you load a `file-path` from a config and its
    value might be absent.
  * `process-path-fn` - The function to use for getting the URL of the file. By
    default uses `clojure.java.io/resource`."
  ([file-path]
   (edn-resource file-path "" io/resource {}))
  ([file-path fallback-path]
   (edn-resource file-path fallback-path io/resource {}))
  ([file-path fallback-path process-path-fn]
   (edn-resource file-path fallback-path process-path-fn {}))
  ([file-path fallback-path process-path-fn reader-opts]
   ;; Both paths are trimmed, so each must be a string. A blank file-path falls back to
   ;; fallback-path, and if both are blank no lookup happens and the ex-info below is thrown.
   (let [trimmed-path (or (not-empty (string/trim file-path))
                          (not-empty (string/trim fallback-path)))
         source       (when-not (nil? trimmed-path)
                        (process-path-fn trimmed-path))
         contents     (when-not (nil? source)
                        (slurp source))]
     ;; contents is nil when process-path-fn returns nil, for example a resource absent from the
     ;; classpath. with-meta needs the top-level EDN value to support metadata, such as a map or
     ;; vector.
     (if contents
       ;; reader-opts are merged over the default readers, so a :readers key in them replaces
       ;; *data-readers*.
       (with-meta (edn/read-string (merge {:readers *data-readers*} reader-opts) contents)
         {:io.pedestal/src contents})
       (throw (ex-info (str "Failed to read an EDN file: " file-path " :: trimmed to: " trimmed-path)
                       {:file-path file-path
                        :trimmed-path trimmed-path}))))))

(defn edn-file
  ([file-path]
   (edn-file file-path {}))
  ([file-path reader-opts]
   ;; No fallback path is given, and the path function turns a filesystem path into a file URL, so
   ;; relative paths resolve against the working directory instead of the classpath.
   (edn-resource file-path "" #(io/as-url (File. ^String %)) reader-opts)))

;; ----- JSON ----- ;;
(def ^ObjectMapper jackson-object-mapper (json/object-mapper {:encode-key-fn true :decode-key-fn false}))
;; The two shared mappers differ only in :decode-key-fn: jackson-object-mapper leaves JSON object
;; keys as strings, and this one turns them into keywords.
(def ^ObjectMapper jackson-object-mapper-keywordize (json/object-mapper {:encode-key-fn true :decode-key-fn true}))

(defn read-json
  "Converts json string to Clojure data. By default, keys remain Strings."
  ([string]
   (json/read-value string jackson-object-mapper))
  ([string & args]
   (json/read-value string jackson-object-mapper)))

(defn read-json-keywordize
  "Like `read-json` but coerces keys to keywords when reading/decoding.
  NOTE: This is STRONGLY discouraged because there are valued string keys that are invalid keywords.
  There is also a noticeable overhead for this operation.
  You should only use this if you are absolutely certain you need it."
  ([string]
   (json/read-value string jackson-object-mapper-keywordize))
  ([string & args]
   (json/read-value string jackson-object-mapper-keywordize)))

(defn read-json-bytes
  ([^bytes string-bytes]
   ;; Bytes are decoded as UTF-8 before parsing.
   (read-json (String. string-bytes "UTF-8")))
  ([^bytes string-bytes & args]
   (apply read-json (String. string-bytes "UTF-8") args)))

(defn read-json*
  [obj]
  ;; Anything that is not a string is handed on as a byte array.
  (if (string? obj)
    (read-json obj)
    (read-json-bytes obj)))

(defn write-json
  "Writes json string given Clojure data. By default, unicode is not escaped."
  ([data]
   (json/write-value-as-string data jackson-object-mapper))
  ([data & args]
   (json/write-value-as-string data jackson-object-mapper)))

(defn write-json-bytes
  ([data]
   (json/write-value-as-bytes data jackson-object-mapper))
  ([data & args]
   (json/write-value-as-bytes data jackson-object-mapper)))

;; ----- Transit ----- ;;
(defn read-transit-json
  [x]
  (cond
    ;; A string is wrapped as a UTF-8 stream, and a stream gets a fresh JSON reader on each call;
    ;; anything else must already be a transit reader. Each call reads a single value.
    (string? x) (read-transit-json (str->inputstream x))
    (input-stream? x) (transit/read (transit/reader x :json))
    :else (transit/read x)))

(defn read-transit-msgpack
  [x]
  (cond
    ;; Byte arrays go through the same path with a msgpack reader.
    (bytes? x) (read-transit-msgpack (ByteArrayInputStream. ^bytes x))
    (input-stream? x) (transit/read (transit/reader x :msgpack))
    :else (transit/read x)))

(defn write-transit-json
  ([x]
   ;; The default destination is an in-memory buffer that starts at 4096 bytes and grows as needed.
   (let [baos (ByteArrayOutputStream. 4096)]
     (write-transit-json x (transit/writer baos :json))))
  ([x destination]
   ;; A raw output stream is wrapped in a new transit writer and the call recurses into the writer
   ;; branch. The result is a map of the writer and whatever transit/write returned.
   (if (output-stream? destination)
     (write-transit-json x (transit/writer destination :json))
     {:writer destination
      :result (transit/write destination x)})))

(defn write-transit-msgpack
  ([x]
   (let [baos (ByteArrayOutputStream. 4096)]
     (write-transit-msgpack x (transit/writer baos :msgpack))))
  ([x destination]
   (if (output-stream? destination)
     (write-transit-msgpack x (transit/writer destination :msgpack))
     {:writer destination
      :result (transit/write destination x)})))

;; Handles reading a stream (text or binary)
;; formatted with repeated transit JSON or msgpack data
;; until the data is drained from the stream.
;; IT IS YOUR RESPONSIBILITY TO DRAIN THE STREAM OR CLOSE IT
;; TO PREVENT RESOURCE LEAKS
(defn safe-transit-read
  "Attempts to perform a transit/read, returning the result on success.
  If the reader is at the the End Of File, `eof` is returned.

  `eof` is optional and defaults to ::EOF"
  ([t-reader]
   (safe-transit-read t-reader ::EOF))
  ([t-reader eof]
   ;; A RuntimeException whose cause is an EOFException is treated as end of input and turned into
   ;; eof; any other failure propagates unchanged.
   (try
     (transit/read t-reader)
     (catch RuntimeException e
       (if (instance? EOFException (.getCause ^Throwable e))
         eof
         (throw e))))))

(defn drain-transit-reader
  [t-reader read-pred read-fn]
  ;; read-fn runs on every value, including the one that satisfies read-pred, and its result for
  ;; that last value is returned. Once the stream is drained every read yields ::EOF, so read-pred
  ;; must eventually accept ::EOF or the loop never ends.
  (loop [x (safe-transit-read t-reader)]
    (let [ret (read-fn x)]
      (if (read-pred x)
        ret
        (recur (safe-transit-read t-reader))))))

(defn transit-tag
  [^TaggedValue t-val]
  ;; Returns nil for nil; any other argument must be a TaggedValue.
  (when t-val (.getTag t-val)))

(defn transit-val
  [^TaggedValue t-val]
  (when t-val (.getRep t-val)))

(defn safe-transit-tag
  [x]
  ;; Returns nil for untagged values instead of failing on the method call.
  (when (tagged-value? x)
    (transit-tag x)))

(defn safe-transit-val
  ([x]
   (safe-transit-val x nil))
  ([x not-tagged]
   ;; Returns not-tagged for plain values, so callers can tell an untagged value from a tagged one
   ;; whose rep is nil.
   (if (tagged-value? x)
     (transit-val x)
     not-tagged)))

;; ----- Readable Stream Conversion ----- ;;

(defn reducible-seq
  "Given a single-arity reading function, a readable 'stream', and optional a map of options,
  Return a reducible instance satisfying IReduce, IReduceInit, Seqable and Counted
  that correctly opens, consumes, and closes the `stream`.

  The `consuming-read` function is repeatedly called on the `stream` to consume it,
  until an EOF marker is returned from the stream (from `consuming-read`).

  By default, turning the `stream` into a Seq will force an eager realization of
  the entire stream.  For consistency, `count` via Counted also uses this eager seq.

  Options:
   :open - A single-arity function, called on `stream` when processing starts.
           The result of open is what gets passed to `consuming-read`.  Defaults to `identity`
   :close - A single-arity function, called on the result of `open`, to clean up resources.  Defaults to `safe-close`
   :into-seq - A single-arity function, called with this Reducible, returning a Seq.
               Defaults to a Vector's seq, containing the stream's elements (produced with `into` and this reducible)
   :counted - A single-arity function, called with this Reducible, returning the element count/size.
              Defaults to counting the size of the seq returned by `into-seq`
   :eof - A value (checked with equality) or predicate function,
          that returns return if a stream's element marks the end-of-file.  Defaults to ::EOF
   :auto-close - A single-arity function, called with this Reducible, dispatched to via java.lang.AutoCloseable
                 If undefined, this Reducible will still implement AutoCloseable, but no action will be taken.

  NOTE:
  Calling `reduced` within a reducible-seq can early terminate the stream and trigger `close`ing behavior.

  CAUTION:
  If you use sequence operations on a reducible-seq, you will force the full
  realization of the underlying stream in memory at once.
  To avoid this you should use tranducers in combination with reduce/tranduce.

  You may also supply your own `:into-seq` option that produces a lazy-seq for your
  stream, but this seq will necessarily be 'consume-once' and violate the general contract of Seqs.
  This should only be done if transducers do not work for you given use-case."
  ([consuming-read stream]
   (reducible-seq consuming-read {} stream))
  ([consuming-read opts stream]
   ;; eof defaults to ::EOF, that is :io.pedestal.util.format/EOF.
   (let [{:keys [open close into-seq counted auto-close eof]
          :or {eof ::EOF}} opts
         open1 (or open identity)
         close1 (or close safe-close)
         into-seq1 (or into-seq #(seq (into [] %)))
         counted1 (or counted #(count (seq %)))
         eof-fn (if (fn? eof)
                  eof
                  ;; A function eof is used directly as the end predicate; any other eof value is
                  ;; compared with =.
                  (fn [x] (= x eof)))
         not-eof-fn (complement eof-fn)]
     (reify
       clojure.lang.IReduce
       (reduce [this f]
         ;; Every reduce calls open and closes the result in finally, so close runs on a normal
         ;; end, on reduced and on exceptions.
         (let [s (open1 stream)]
           (try
             (reduce f
                     ;; repeatedly is lazy and take-while stops at the first end marker, so reading
                     ;; stops there and the marker never reaches f. Without init, an empty stream
                     ;; calls (f) with no arguments.
                     (take-while not-eof-fn
                                 (repeatedly #(consuming-read s))))
             (finally
               (close1 s)))))
       clojure.lang.IReduceInit
       (reduce [this f init]
         (let [s (open1 stream)]
           (try
             (reduce f
                     init
                     (take-while not-eof-fn
                                 (repeatedly #(consuming-read s))))
             (finally
               (close1 s)))))
       java.lang.AutoCloseable
       ;; Closing the reducible does nothing unless :auto-close was given; it never closes the
       ;; stream itself.
       (close [this]
         (when auto-close
           (auto-close this)))
       clojure.lang.Counted
       (count [this]
         ;; The default counted calls seq, which runs a full reduce through into, so each count or
         ;; seq rereads the stream; the result is narrowed to an int.
         (.intValue
          ^Number
          (counted1 this)))
       clojure.lang.Seqable
       (seq [this]
         (into-seq1 this))))))

(defn line-reducible
  ([stream]
   (line-reducible {} stream))
  ([opts stream]
   (let [encoding (:encoding opts "UTF-8")
         opts1 (merge {:eof ::EOF
                       :open (fn [stream]
                               ;; A BufferedReader is used as is; anything else goes through
                               ;; io/reader with the chosen encoding.
                               (if (instance? BufferedReader stream)
                                 stream
                                 (io/reader stream :encoding encoding)))}
                      opts)
         eof (:eof opts1) ;; We merged eof into opts, but it's worth repeating
         consuming-read (or (:read opts1)
                            ;; readLine returns nil at end of input, which is replaced by the eof
                            ;; value; a :read option replaces this function entirely.
                            (fn [stream-reader]
                              (or (.readLine ^BufferedReader stream-reader)
                                  eof)))]
     (reducible-seq consuming-read opts1 stream))))

(defn edn-reducible
  ([stream]
   (edn-reducible {} stream))
  ([opts stream]
   (let [encoding (:encoding opts "UTF-8")
         opts1 (merge {:eof ::EOF
                       :readers *data-readers*
                       :open (fn [stream]
                               (if (instance? PushbackReader stream)
                                 stream
                                 ;; edn/read needs a PushbackReader, so other sources are wrapped
                                 ;; in one.
                                 (PushbackReader.
                                  (io/reader stream :encoding encoding))))}
                      opts)
         consuming-read (or (:read opts1)
                            ;; opts1 doubles as the edn/read options, so its :eof value comes back
                            ;; at end of input and its :readers apply; a user-supplied :readers
                            ;; replaces *data-readers*.
                            (fn [stream-reader]
                              ;; eof handled by edn/read
                              (edn/read opts1 stream-reader)))]
     (reducible-seq consuming-read opts1 stream))))

(defn transit-reducible
  ([stream]
   (transit-reducible {} stream))
  ([opts stream]
   (let [transit-type (:transit-type opts :json)
         opts1 (merge {:eof ::EOF
                       :open (fn [stream]
                               (if (transit-reader? stream)
                                 stream
                                 ;; The whole opts map is also passed to transit/reader as its
                                 ;; options, and :transit-type picks the JSON or msgpack encoding.
                                 (transit/reader stream transit-type opts)))}
                      opts)
         eof (:eof opts1) ;; We merged eof into opts, but it's worth repeating
         consuming-read (or (:read opts1)
                            (fn [transit-reader]
                              ;; The reducible's end marker is passed on, so transit's EOF turns
                              ;; into the value reducible-seq stops on.
                              (safe-transit-read transit-reader eof)))]
     (reducible-seq consuming-read opts1 stream))))
