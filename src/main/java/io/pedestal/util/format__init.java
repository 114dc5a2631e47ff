/*
 * Loads the Clojure namespace io.pedestal.util.format when this class is initialized. The static
 * block first runs __init0, __init1 and __init2 to fill the static fields with Var handles and
 * metadata maps. It then calls load, which switches to the namespace, sets its doc metadata, runs
 * the loading function and a transaction, and binds each var's root. The fields are the only state
 * these methods share, so the three init methods must finish before load reads them. Most vars get
 * a fresh function instance as their root; *deep-merge-fn* and write-edn reuse clojure.core roots,
 * and the two Jackson mappers are built once by calling jsonista.
 */
package io.pedestal.util;

import clojure.lang.AFn;
import clojure.lang.AReference;
import clojure.lang.IFn;
import clojure.lang.IObj;
import clojure.lang.IPersistentMap;
import clojure.lang.LockingTransaction;
import clojure.lang.Namespace;
import clojure.lang.PersistentList;
import clojure.lang.RT;
import clojure.lang.Symbol;
import clojure.lang.Tuple;
import clojure.lang.Var;

import java.util.Arrays;
import java.util.concurrent.Callable;

/*
  *
  * # Format
  *
  * A collection of functions for reading/writing/converting between
  * various data formats.
  * Also contains general utilities for handling/manipulating data structures.
  *

*/

public class format__init{

/**
 * Handle to clojure.core/in-ns; load calls its root function before anything else so that the
 * namespace exists and becomes current.
 */
public static Var    in_ns                    ;
/**
 * The namespace symbol, carrying the doc map as symbol metadata; load passes it to in-ns, uses it
 * as the key for Namespace.find, and compares it with clojure.core.
 */
public static AFn    ns_symbol                ;
/**
 * The same doc map without a symbol; load applies it with resetMeta so that the Namespace object
 * itself carries the doc, not only the symbol handed to in-ns.
 */
public static AFn    ns_meta                  ;
/**
 * Compared with ns_symbol in load to decide whether the transaction step runs; it is never equal
 * here because ns_symbol names io.pedestal.util.format.
 */
public static AFn    clojure_core_symbol      ;
/**
 * Handle to *deep-merge-fn*. The :dynamic entry in its metadata is only descriptive; thread-local
 * binding works because load also calls setDynamic on the Var.
 */
public static Var    deep_merge_fn_STAR_      ;
public static AFn    deep_merge_fn_meta       ;
/**
 * Handle to clojure.core/last, read once in load to supply the root value of *deep-merge-fn*; it
 * is not used again afterwards.
 */
public static Var    last_                    ;
/**
 * From here on, each Var field names a var in io.pedestal.util.format obtained with RT.var, which
 * interns the var if absent, and the AFn field after it holds the metadata map that load attaches
 * with setMeta.
 */
public static Var    deep_merge               ;
public static AFn    deep_merge_meta          ;
public static Var    lazy_merge_by            ;
public static AFn    lazy_merge_by_meta       ;
/**
 * clamp takes x, mn and mx; per its docstring both bounds are inclusive, so x=15, mn=0, mx=10
 * gives 10, x=-3 gives 0, and x=10 stays 10.
 */
public static Var    clamp                    ;
public static AFn    clamp_meta               ;
public static Var    round_to_fraction         ;
public static AFn    round_to_fraction_meta    ;
public static Var    nearest_half             ;
public static AFn    nearest_half_meta        ;
/**
 * The metadata field names for the predicate vars end in meta_ rather than _meta; load pairs each
 * one with its Var explicitly, so the names do not need to match.
 */
public static Var    input_stream_QMARK_      ;
public static AFn    input_stream_meta_       ;
public static Var    output_stream_QMARK_     ;
public static AFn    output_stream_meta_      ;
public static Var    transit_reader_QMARK_    ;
public static AFn    transit_reader_meta_     ;
public static Var    transit_writer_QMARK_    ;
public static AFn    transit_writer_meta_     ;
public static Var    tagged_value_QMARK_      ;
public static AFn    tagged_value_meta_       ;
/**
 * safe-close is also the default :close option described in reducible-seq's docstring, so the
 * reducibles defined later depend on this var.
 */
public static Var    safe_close                ;
public static AFn    safe_close_meta           ;
public static Var    str__GT_inputstream      ;
public static AFn    str__GT_inputstream_meta    ;
public static Var    str__GT_base64           ;
public static AFn    str__GT_base64_meta      ;
public static Var    elide_str                ;
public static AFn    elide_str_meta           ;
public static Var    re_findall               ;
public static AFn    re_findall_meta          ;
public static Var    fully_qualify_symbol     ;
public static AFn    fully_qualify_symbol_meta    ;
/**
 * fully-qualify-symbol* is made a macro in load; it shares its meta field naming with
 * fully-qualify-symbol but has its own arities.
 */
public static Var    fully_qualify_symbol_STAR_    ;
public static AFn    fully_qualify_symbol_STAR_meta    ;
public static Var    ensure_keyword           ;
public static AFn    ensure_keyword_meta      ;
public static Var    missing_entries          ;
public static AFn    missing_entries_meta     ;
public static Var    shallow_map_transform    ;
public static AFn    shallow_map_transform_meta    ;
public static Var    shallow_keywordize_keys    ;
public static AFn    shallow_keywordize_keys_meta    ;
public static Var    folding_map_transform    ;
public static AFn    folding_map_transform_meta    ;
/**
 * read-edn and write-edn are the EDN pair; write-edn alone gets no function class of its own.
 */
public static Var    read_edn                  ;
public static AFn    read_edn_meta             ;
public static Var    write_edn                 ;
public static AFn    write_edn_meta            ;
/**
 * Handle to clojure.core/pr-str, read once in load to become the root of write-edn.
 */
public static Var    pr_str                   ;
public static Var    edn_resource             ;
public static AFn    edn_resource_meta        ;
public static Var    edn_file                 ;
public static AFn    edn_file_meta            ;
/**
 * jackson-object-mapper holds an ObjectMapper instance, not a function; its :tag metadata lets
 * callers' interop calls resolve the class without reflection.
 */
public static Var    jackson_object_mapper    ;
public static AFn    jackson_object_mapper_meta    ;
/**
 * Handle to jsonista.core/object-mapper, a var in another namespace; it must already have a
 * function root when load runs, because load invokes it directly.
 */
public static Var    jsonista_object_mapper    ;
/**
 * Options for the plain mapper: with :decode-key-fn false, decoded JSON object keys stay strings,
 * which is what read-json's docstring promises.
 */
public static AFn    object_mapper_opts       ;
public static Var    jackson_object_mapper_keywordize    ;
public static AFn    jackson_object_mapper_keywordize_meta    ;
/**
 * Options for the keywordizing mapper: only :decode-key-fn differs, set to true so that decoded
 * object keys become keywords.
 */
public static AFn    object_mapper_keywordize_opts    ;
public static Var    read_json                ;
public static AFn    read_json_meta           ;
public static Var    read_json_keywordize     ;
public static AFn    read_json_keywordize_meta    ;
public static Var    read_json_bytes          ;
public static AFn    read_json_bytes_meta     ;
/**
 * read-json* takes a single obj argument and has no doc; it appears alongside read-json and
 * read-json-bytes.
 */
public static Var    read_json_STAR_          ;
public static AFn    read_json_STAR_meta      ;
public static Var    write_json               ;
public static AFn    write_json_meta          ;
public static Var    write_json_bytes          ;
public static AFn    write_json_bytes_meta     ;
public static Var    read_transit_json         ;
public static AFn    read_transit_json_meta    ;
public static Var    read_transit_msgpack      ;
public static AFn    read_transit_msgpack_meta    ;
public static Var    write_transit_json        ;
public static AFn    write_transit_json_meta    ;
public static Var    write_transit_msgpack     ;
public static AFn    write_transit_msgpack_meta    ;
/**
 * safe-transit-read and drain-transit-reader deal with reading until end of input; the docstring
 * gives ::EOF as the default eof marker.
 */
public static Var    safe_transit_read         ;
public static AFn    safe_transit_read_meta    ;
public static Var    drain_transit_reader    ;
public static AFn    drain_transit_reader_meta    ;
public static Var    transit_tag              ;
public static AFn    transit_tag_meta         ;
public static Var    transit_val              ;
public static AFn    transit_val_meta         ;
public static Var    safe_transit_tag         ;
public static AFn    safe_transit_tag_meta    ;
public static Var    safe_transit_val         ;
public static AFn    safe_transit_val_meta    ;
/**
 * reducible-seq is the general form; line-reducible, edn-reducible and transit-reducible take the
 * same stream-last argument order.
 */
public static Var    reducible_seq           ;
public static AFn    reducible_seq_meta      ;
public static Var    line_reducible          ;
public static AFn    line_reducible_meta     ;
public static Var    edn_reducible           ;
public static AFn    edn_reducible_meta      ;
public static Var    transit_reducible       ;
public static AFn    transit_reducible_meta  ;
/**
 * Fills the first half of the fields. Static setup is spread over three methods so that each stays
 * within the JVM limit on method size; they only assign fields and do not bind any var.
 */
public static void __init0(){
  in_ns =     ((Var)RT.var("clojure.core", "in-ns"));
  // withMeta returns a new symbol with the doc map attached. Symbol equality ignores metadata, so
  // this symbol still matches clojure_core_symbol by name and works as the Namespace.find key.
  ns_symbol =     ((AFn)(((IObj)(Symbol.intern(null, "io.pedestal.util.format"))).withMeta(((IPersistentMap)(RT.map(RT.keyword(null, "doc"), "Format\n  A collection of functions for reading/writing/converting between\n  various data formats.\n  Also contains general utilities for handling/manipulating data structures."))))));
  ns_meta =     ((AFn)(RT.map(RT.keyword(null, "doc"), "Format\n  A collection of functions for reading/writing/converting between\n  various data formats.\n  Also contains general utilities for handling/manipulating data structures.")));
  clojure_core_symbol =     ((AFn)Symbol.intern(null, "clojure.core"));
  deep_merge_fn_STAR_ =     ((Var)RT.var("io.pedestal.util.format", "*deep-merge-fn*"));
  // Unlike the other metadata maps this one has no :arglists or :doc, because *deep-merge-fn*
  // holds a value rather than a defined function; the entries beyond :dynamic record its source
  // position.
  deep_merge_fn_meta =     ((AFn)(RT.map(RT.keyword(null, "dynamic"), true, RT.keyword(null, "line"), 26, RT.keyword(null, "column"), 1, RT.keyword(null, "file"), "io/pedestal/util/format.clj")));
  last_ =     ((Var)RT.var("clojure.core", "last"));
  deep_merge =     ((Var)RT.var("io.pedestal.util.format", "deep-merge"));
  // Arglists are a list of vectors, one per arity; here the single arity [& vals] marks deep-merge
  // as variadic, so any number of values, including none, fits the declared form.
  deep_merge_meta =     ((AFn)(RT.map(RT.keyword(null, "arglists"), (PersistentList.create(Arrays.asList(new Object[]{(Tuple.create(Symbol.intern(null, "&"), Symbol.intern(null, "vals")))}))), RT.keyword(null, "doc"), "Merge any number of values. When `vals` are maps, this performs a recursive\n  merge. When `vals` are not maps, `*deep-merge-fn*` is used to choose a\n  winner.\n\n  By default, `*deep-merge-fn*` is bound to `last`, which means the last value\n  of `vals` will be chosen.\n\n  You can specify your own merge strategy by binding `*deep-merge-fn*` to\n  another function.", RT.keyword(null, "line"), 28, RT.keyword(null, "column"), 1, RT.keyword(null, "file"), "io/pedestal/util/format.clj")));
  lazy_merge_by =     ((Var)RT.var("io.pedestal.util.format", "lazy-merge-by"));
  // As the docstring describes, with keyfn identity, s1 (1 4) and s2 (2 3), the heads 1 and 2 give
  // 1, then 4 and 2 give 2, then 4 and 3 give 3, then 4, so the result is (1 2 3 4) only if both
  // inputs start out ascending.
  lazy_merge_by_meta =     ((AFn)(RT.map(RT.keyword(null, "arglists"), (PersistentList.create(Arrays.asList(new Object[]{(Tuple.create(Symbol.intern(null, "keyfn"), Symbol.intern(null, "s1"), Symbol.intern(null, "s2")))}))), RT.keyword(null, "doc"), "Given two seqs, returns a single lazy seq with the items from each\n  taken by comparing the result of calling `keyfn` current head of\n  each seq, and taking the lower value. `s1` and `s2` should be\n  initially sorted in ascending `keyfn` order.", RT.keyword(null, "line"), 43, RT.keyword(null, "column"), 1, RT.keyword(null, "file"), "io/pedestal/util/format.clj")));
  clamp =     ((Var)RT.var("io.pedestal.util.format", "clamp"));
  clamp_meta =     ((AFn)(RT.map(RT.keyword(null, "arglists"), (PersistentList.create(Arrays.asList(new Object[]{(Tuple.create(Symbol.intern(null, "x"), Symbol.intern(null, "mn"), Symbol.intern(null, "mx")))}))), RT.keyword(null, "doc"), "Inclusive clamp-\n  Given a number, a minimum, and a maximum,\n  if the number is within the min-max range (inclusive), return it.\n  Otherwise return the closest boundary (the min or the max)\n\n  Note: This has boxing/unboxing implications that should be considered carefully.", RT.keyword(null, "line"), 66, RT.keyword(null, "column"), 1, RT.keyword(null, "file"), "io/pedestal/util/format.clj")));
  round_to_fraction =     ((Var)RT.var("io.pedestal.util.format", "round-to-fraction"));
  // The arglist vector carries a :pre map with (number? n) and (pos-int? fraction), so a fraction
  // of 0, -2 or 2.5 is outside the declared contract. Per the docstring, n=3.7 with fraction=4
  // scales to 14.8, rounds to 15, and comes back as the ratio 15/4.
  round_to_fraction_meta =     ((AFn)(RT.map(RT.keyword(null, "arglists"), (PersistentList.create(Arrays.asList(new Object[]{(((IObj)(Tuple.create(Symbol.intern(null, "n"), Symbol.intern(null, "fraction")))).withMeta(((IPersistentMap)(RT.map(RT.keyword(null, "pre"), Tuple.create((((IObj)(PersistentList.create(Arrays.asList(new Object[]{Symbol.intern(null, "number?"), Symbol.intern(null, "n")})))).withMeta(((IPersistentMap)(RT.map(RT.keyword(null, "line"), 89, RT.keyword(null, "column"), 10))))), (((IObj)(PersistentList.create(Arrays.asList(new Object[]{Symbol.intern(null, "pos-int?"), Symbol.intern(null, "fraction")})))).withMeta(((IPersistentMap)(RT.map(RT.keyword(null, "line"), 89, RT.keyword(null, "column"), 22)))))))))))}))), RT.keyword(null, "doc"), "Given a number and a fraction denominator,\n  round the number to closest multiple of that denominator,\n  returning the result as a ratio.  Conversion to float is the responsibility of the callee\n\n  For example,\n  n=10.2 fraction=2, will round 10.2 to the nearest half, 10.0.\n  n=10.12345 fraction=100, will round 10.1234 to the nearst hundredth (two decimal places), 10.12.", RT.keyword(null, "line"), 80, RT.keyword(null, "column"), 1, RT.keyword(null, "file"), "io/pedestal/util/format.clj")));
  nearest_half =     ((Var)RT.var("io.pedestal.util.format", "nearest-half"));
  // nearest-half takes only n and has no doc; by its name and position it sits beside
  // round-to-fraction.
  nearest_half_meta =     ((AFn)(RT.map(RT.keyword(null, "arglists"), (PersistentList.create(Arrays.asList(new Object[]{(Tuple.create(Symbol.intern(null, "n")))}))), RT.keyword(null, "line"), 92, RT.keyword(null, "column"), 1, RT.keyword(null, "file"), "io/pedestal/util/format.clj")));
  input_stream_QMARK_ =     ((Var)RT.var("io.pedestal.util.format", "input-stream?"));
  input_stream_meta_ =     ((AFn)(RT.map(RT.keyword(null, "arglists"), (PersistentList.create(Arrays.asList(new Object[]{(Tuple.create(Symbol.intern(null, "x")))}))), RT.keyword(null, "line"), 95, RT.keyword(null, "column"), 1, RT.keyword(null, "file"), "io/pedestal/util/format.clj")));
  output_stream_QMARK_ =     ((Var)RT.var("io.pedestal.util.format", "output-stream?"));
  output_stream_meta_ =     ((AFn)(RT.map(RT.keyword(null, "arglists"), (PersistentList.create(Arrays.asList(new Object[]{(Tuple.create(Symbol.intern(null, "x")))}))), RT.keyword(null, "line"), 98, RT.keyword(null, "column"), 1, RT.keyword(null, "file"), "io/pedestal/util/format.clj")));
  transit_reader_QMARK_ =     ((Var)RT.var("io.pedestal.util.format", "transit-reader?"));
  transit_reader_meta_ =     ((AFn)(RT.map(RT.keyword(null, "arglists"), (PersistentList.create(Arrays.asList(new Object[]{(Tuple.create(Symbol.intern(null, "x")))}))), RT.keyword(null, "line"), 101, RT.keyword(null, "column"), 1, RT.keyword(null, "file"), "io/pedestal/util/format.clj")));
  transit_writer_QMARK_ =     ((Var)RT.var("io.pedestal.util.format", "transit-writer?"));
  transit_writer_meta_ =     ((AFn)(RT.map(RT.keyword(null, "arglists"), (PersistentList.create(Arrays.asList(new Object[]{(Tuple.create(Symbol.intern(null, "x")))}))), RT.keyword(null, "line"), 104, RT.keyword(null, "column"), 1, RT.keyword(null, "file"), "io/pedestal/util/format.clj")));
  tagged_value_QMARK_ =     ((Var)RT.var("io.pedestal.util.format", "tagged-value?"));
  // tagged-value? has two arities, [x] and [x tag-check], so callers may pass an extra check
  // beyond the value itself.
  tagged_value_meta_ =     ((AFn)(RT.map(RT.keyword(null, "arglists"), (PersistentList.create(Arrays.asList(new Object[]{(Tuple.create(Symbol.intern(null, "x"))), (Tuple.create(Symbol.intern(null, "x"), Symbol.intern(null, "tag-check")))}))), RT.keyword(null, "line"), 107, RT.keyword(null, "column"), 1, RT.keyword(null, "file"), "io/pedestal/util/format.clj")));
  safe_close =     ((Var)RT.var("io.pedestal.util.format", "safe-close"));
  safe_close_meta =     ((AFn)(RT.map(RT.keyword(null, "arglists"), (PersistentList.create(Arrays.asList(new Object[]{(Tuple.create(Symbol.intern(null, "x")))}))), RT.keyword(null, "line"), 116, RT.keyword(null, "column"), 1, RT.keyword(null, "file"), "io/pedestal/util/format.clj")));
  str__GT_inputstream =     ((Var)RT.var("io.pedestal.util.format", "str->inputstream"));
  // Both parameters carry :tag String type hints. Per the docstring the one-argument arity uses
  // UTF-8, and the two-argument arity takes an encoding name as accepted by String.getBytes.
  str__GT_inputstream_meta =     ((AFn)(RT.map(RT.keyword(null, "arglists"), (PersistentList.create(Arrays.asList(new Object[]{(Tuple.create(((IObj)(Symbol.intern(null, "text"))).withMeta(((IPersistentMap)(RT.map(RT.keyword(null, "tag"), Symbol.intern(null, "String"))))))), (Tuple.create(((IObj)(Symbol.intern(null, "text"))).withMeta(((IPersistentMap)(RT.map(RT.keyword(null, "tag"), Symbol.intern(null, "String"))))), ((IObj)(Symbol.intern(null, "encoding"))).withMeta(((IPersistentMap)(RT.map(RT.keyword(null, "tag"), Symbol.intern(null, "String")))))))}))), RT.keyword(null, "doc"), "Given a string and optionally a character encoding (as passed to .getBytes),\n  convert the string to an InputStream and return it.\n  Note: Default encoding is 'UTF-8'", RT.keyword(null, "line"), 120, RT.keyword(null, "column"), 1, RT.keyword(null, "file"), "io/pedestal/util/format.clj")));
  str__GT_base64 =     ((Var)RT.var("io.pedestal.util.format", "str->base64"));
  // str->base64 takes one String-hinted argument and has no doc.
  str__GT_base64_meta =     ((AFn)(RT.map(RT.keyword(null, "arglists"), (PersistentList.create(Arrays.asList(new Object[]{(Tuple.create(((IObj)(Symbol.intern(null, "s"))).withMeta(((IPersistentMap)(RT.map(RT.keyword(null, "tag"), Symbol.intern(null, "String")))))))}))), RT.keyword(null, "line"), 129, RT.keyword(null, "column"), 1, RT.keyword(null, "file"), "io/pedestal/util/format.clj")));
  elide_str =     ((Var)RT.var("io.pedestal.util.format", "elide-str"));
  // Per the docstring, the result never exceeds len: s of ten letters, len 6 and ellipsis "..."
  // keep 3 characters and append the ellipsis, for 6 in total.
  elide_str_meta =     ((AFn)(RT.map(RT.keyword(null, "arglists"), (PersistentList.create(Arrays.asList(new Object[]{(Tuple.create(Symbol.intern(null, "s"), Symbol.intern(null, "len"))), (Tuple.create(Symbol.intern(null, "s"), Symbol.intern(null, "len"), Symbol.intern(null, "ellipsis")))}))), RT.keyword(null, "doc"), "Truncates `s` to be no more than `len`, appending `ellipsis`\n  if longer and truncating to also accommodate the elision.", RT.keyword(null, "line"), 137, RT.keyword(null, "column"), 1, RT.keyword(null, "file"), "io/pedestal/util/format.clj")));
  re_findall =     ((Var)RT.var("io.pedestal.util.format", "re-findall"));
  // Two arities: one takes an existing matcher, the other a regex and a string; per the docstring
  // all matches are returned in a vector rather than only the first.
  re_findall_meta =     ((AFn)(RT.map(RT.keyword(null, "arglists"), (PersistentList.create(Arrays.asList(new Object[]{(Tuple.create(Symbol.intern(null, "matcher"))), (Tuple.create(Symbol.intern(null, "regex"), Symbol.intern(null, "s")))}))), RT.keyword(null, "doc"), "Like `re-find` but returns all matches in a vector.", RT.keyword(null, "line"), 162, RT.keyword(null, "column"), 1, RT.keyword(null, "file"), "io/pedestal/util/format.clj")));
  fully_qualify_symbol =     ((Var)RT.var("io.pedestal.util.format", "fully-qualify-symbol"));
  fully_qualify_symbol_meta =     ((AFn)(RT.map(RT.keyword(null, "arglists"), (PersistentList.create(Arrays.asList(new Object[]{(Tuple.create(Symbol.intern(null, "an-ns"), Symbol.intern(null, "sym")))}))), RT.keyword(null, "line"), 173, RT.keyword(null, "column"), 1, RT.keyword(null, "file"), "io/pedestal/util/format.clj")));
  fully_qualify_symbol_STAR_ =     ((Var)RT.var("io.pedestal.util.format", "fully-qualify-symbol*"));
  // Declared arities are [sym] and [an-ns sym]. Because the var becomes a macro, its function also
  // receives the form and environment ahead of these arguments.
  fully_qualify_symbol_STAR_meta =     ((AFn)(RT.map(RT.keyword(null, "arglists"), (PersistentList.create(Arrays.asList(new Object[]{(Tuple.create(Symbol.intern(null, "sym"))), (Tuple.create(Symbol.intern(null, "an-ns"), Symbol.intern(null, "sym")))}))), RT.keyword(null, "line"), 187, RT.keyword(null, "column"), 1, RT.keyword(null, "file"), "io/pedestal/util/format.clj")));
  ensure_keyword =     ((Var)RT.var("io.pedestal.util.format", "ensure-keyword"));
  ensure_keyword_meta =     ((AFn)(RT.map(RT.keyword(null, "arglists"), (PersistentList.create(Arrays.asList(new Object[]{(Tuple.create(Symbol.intern(null, "x")))}))), RT.keyword(null, "line"), 227, RT.keyword(null, "column"), 1, RT.keyword(null, "file"), "io/pedestal/util/format.clj")));
  missing_entries =     ((Var)RT.var("io.pedestal.util.format", "missing-entries"));
  // Per the docstring, with coll {:a 1 :b nil} and ks [:a :b :c], the default contains? check
  // reports (:c), while passing get also reports :b because its value is falsey; when nothing is
  // missing the result is nil, not an empty sequence.
  missing_entries_meta =     ((AFn)(RT.map(RT.keyword(null, "arglists"), (PersistentList.create(Arrays.asList(new Object[]{(Tuple.create(Symbol.intern(null, "coll"), Symbol.intern(null, "ks"))), (Tuple.create(Symbol.intern(null, "coll"), Symbol.intern(null, "ks"), Symbol.intern(null, "get-key-fn")))}))), RT.keyword(null, "doc"), "Given a target collection and a collection/seqable of required keys/indexes,\n  return a sequence of the keys/indexes from `ks` that are not in `coll` -\n  the keys missing from `coll`.\n  Returns nil if all `ks` keys are present.\n\n  Optionally, you can specify a `get-key-fn` for fetching the final key.\n  This default to `contains?` but you can use `get` to enforce that all values should be truthy.\n  `get-key-fn` must take two args: the collection and the key.", RT.keyword(null, "line"), 234, RT.keyword(null, "column"), 1, RT.keyword(null, "file"), "io/pedestal/util/format.clj")));
  shallow_map_transform =     ((Var)RT.var("io.pedestal.util.format", "shallow-map-transform"));
  // Per the docstring, only top-level keys go through key-fn; nested maps are left untouched, and
  // without value-coerce-fn values pass through identity.
  shallow_map_transform_meta =     ((AFn)(RT.map(RT.keyword(null, "arglists"), (PersistentList.create(Arrays.asList(new Object[]{(Tuple.create(Symbol.intern(null, "m"), Symbol.intern(null, "key-fn"))), (Tuple.create(Symbol.intern(null, "m"), Symbol.intern(null, "key-fn"), Symbol.intern(null, "value-coerce-fn")))}))), RT.keyword(null, "doc"), "Given a map, a function to transform keys, and an optional a function to coerce/normalize values,\n  return a map with all top-level keys processed by `key-fn`,\n  and all values coerced/normalized;\n  Note: If no value-function is provided, values remain via `identity`", RT.keyword(null, "line"), 256, RT.keyword(null, "column"), 1, RT.keyword(null, "file"), "io/pedestal/util/format.clj")));
  shallow_keywordize_keys =     ((Var)RT.var("io.pedestal.util.format", "shallow-keywordize-keys"));
  // shallow-keywordize-keys has the same shape as shallow-map-transform, with the key function
  // fixed to produce keywords.
  shallow_keywordize_keys_meta =     ((AFn)(RT.map(RT.keyword(null, "arglists"), (PersistentList.create(Arrays.asList(new Object[]{(Tuple.create(Symbol.intern(null, "m"))), (Tuple.create(Symbol.intern(null, "m"), Symbol.intern(null, "value-coerce-fn")))}))), RT.keyword(null, "doc"), "Given a map and optional a function to coerce/normalize values,\n  return a map with all top-level keys as keywords,\n  and all values coerced/normalized;\n  Note: If no value-function is provided, values remain via `identity`", RT.keyword(null, "line"), 269, RT.keyword(null, "column"), 1, RT.keyword(null, "file"), "io/pedestal/util/format.clj")));
  // The last field set in __init0; its metadata is set at the start of __init1, so load needs both
  // methods to have run.
  folding_map_transform =     ((Var)RT.var("io.pedestal.util.format", "folding-map-transform"));
}
/**
 * Second part of field setup; it continues in the same order as the field declarations and
 * likewise binds nothing.
 */
public static void __init1(){
  // Per the docstring, a dispatch map such as {:port f} sends only the normalized key :port
  // through f(map, key, value); every other key falls back to assoc, which keeps the entry
  // unchanged.
  folding_map_transform_meta =     ((AFn)(RT.map(RT.keyword(null, "arglists"), (PersistentList.create(Arrays.asList(new Object[]{(Tuple.create(Symbol.intern(null, "m"), Symbol.intern(null, "normalize-key-fn"), Symbol.intern(null, "entry-dispatch")))}))), RT.keyword(null, "doc"), "Given a map, a function to normalize keys within the map,\n  and an entry-dispatch (an entry normalization function or a dispatch map),\n  return a new map processed by the `normalize-key-fn` and the `entry-dispatch`\n\n  Entry dispatch may be:\n   - A map: Normalized keys from `m` will be used to look up entry functions.\n            If there is no entry for a given normalized key, `assoc` is used\n            (which is the identity entry-function)\n   - An entry function: A function of F(the-map, the-key, the-value) -> a-new-map.\n                        It's most common that this function is a multimethod.\n                        `assoc` is consider the 'identity' entry-function.\n\n  NOTE: This function uses persistent data structures throughout all processing.\n  You should only use this function during initialization time.\n  Do not use it in performance critical areas of your system or within a tight loop.", RT.keyword(null, "line"), 278, RT.keyword(null, "column"), 1, RT.keyword(null, "file"), "io/pedestal/util/format.clj")));
  read_edn =     ((Var)RT.var("io.pedestal.util.format", "read-edn"));
  // Per the docstring, the variadic args are clojure.edn options, and :readers defaults to
  // *data-readers* when not given.
  read_edn_meta =     ((AFn)(RT.map(RT.keyword(null, "arglists"), (PersistentList.create(Arrays.asList(new Object[]{(Tuple.create(Symbol.intern(null, "string"), Symbol.intern(null, "&"), Symbol.intern(null, "args")))}))), RT.keyword(null, "doc"), "Converts an edn string into Clojure data. `args` are clojure.edn `opts`\n  `:readers` defaults to `*data-readers*`", RT.keyword(null, "line"), 309, RT.keyword(null, "column"), 1, RT.keyword(null, "file"), "io/pedestal/util/format.clj")));
  write_edn =     ((Var)RT.var("io.pedestal.util.format", "write-edn"));
  // write-edn's metadata holds only source position keys, with no :arglists or :doc, because its
  // root is pr-str's function rather than a function defined here.
  write_edn_meta =     ((AFn)(RT.map(RT.keyword(null, "line"), 320, RT.keyword(null, "column"), 1, RT.keyword(null, "file"), "io/pedestal/util/format.clj")));
  pr_str =     ((Var)RT.var("clojure.core", "pr-str"));
  edn_resource =     ((Var)RT.var("io.pedestal.util.format", "edn-resource"));
  // Four arities, each adding one optional argument in order: fallback-path, process-path-fn, then
  // reader-opts; per the docstring the default process-path-fn is clojure.java.io/resource.
  edn_resource_meta =     ((AFn)(RT.map(RT.keyword(null, "arglists"), (PersistentList.create(Arrays.asList(new Object[]{(Tuple.create(Symbol.intern(null, "file-path"))), (Tuple.create(Symbol.intern(null, "file-path"), Symbol.intern(null, "fallback-path"))), (Tuple.create(Symbol.intern(null, "file-path"), Symbol.intern(null, "fallback-path"), Symbol.intern(null, "process-path-fn"))), (Tuple.create(Symbol.intern(null, "file-path"), Symbol.intern(null, "fallback-path"), Symbol.intern(null, "process-path-fn"), Symbol.intern(null, "reader-opts")))}))), RT.keyword(null, "doc"), "Load an EDN resource file and read its contents. The only required argument\n  is `file-path`, which is the path of a file relative the projects resources\n  directory (`resources/` or, for tests, `test/resources/`).\n\n  Optional arguments:\n\n  * `fallback-path` - A \"default\" path to check if file-path is actually an\n    empty string. Useful in places you load a `file-path` from a config and its\n    value might be absent.\n  * `process-path-fn` - The function to use for getting the URL of the file. By\n    default uses `clojure.java.io/resource`.", RT.keyword(null, "line"), 322, RT.keyword(null, "column"), 1, RT.keyword(null, "file"), "io/pedestal/util/format.clj")));
  edn_file =     ((Var)RT.var("io.pedestal.util.format", "edn-file"));
  // edn-file takes a file-path and optional reader-opts, matching the last argument of
  // edn-resource.
  edn_file_meta =     ((AFn)(RT.map(RT.keyword(null, "arglists"), (PersistentList.create(Arrays.asList(new Object[]{(Tuple.create(Symbol.intern(null, "file-path"))), (Tuple.create(Symbol.intern(null, "file-path"), Symbol.intern(null, "reader-opts")))}))), RT.keyword(null, "line"), 357, RT.keyword(null, "column"), 1, RT.keyword(null, "file"), "io/pedestal/util/format.clj")));
  jackson_object_mapper =     ((Var)RT.var("io.pedestal.util.format", "jackson-object-mapper"));
  // RT.classForName loads Jackson's ObjectMapper class here, during setup, so if Jackson is absent
  // from the classpath, initialization of this class fails with an exception before load runs.
  jackson_object_mapper_meta =     ((AFn)(RT.map(RT.keyword(null, "tag"), RT.classForName("com.fasterxml.jackson.databind.ObjectMapper"), RT.keyword(null, "line"), 368, RT.keyword(null, "column"), 1, RT.keyword(null, "file"), "io/pedestal/util/format.clj")));
  jsonista_object_mapper =     ((Var)RT.var("jsonista.core", "object-mapper"));
  // The map uses plain keywords from RT.keyword(null, ...); jsonista reads these options when load
  // calls its object-mapper function.
  object_mapper_opts =     ((AFn)(RT.map(RT.keyword(null, "encode-key-fn"), true, RT.keyword(null, "decode-key-fn"), false)));
  jackson_object_mapper_keywordize =     ((Var)RT.var("io.pedestal.util.format", "jackson-object-mapper-keywordize"));
  // Same :tag as the plain mapper, because both roots are ObjectMapper instances differing only in
  // key decoding.
  jackson_object_mapper_keywordize_meta =     ((AFn)(RT.map(RT.keyword(null, "tag"), RT.classForName("com.fasterxml.jackson.databind.ObjectMapper"), RT.keyword(null, "line"), 370, RT.keyword(null, "column"), 1, RT.keyword(null, "file"), "io/pedestal/util/format.clj")));
  object_mapper_keywordize_opts =     ((AFn)(RT.map(RT.keyword(null, "encode-key-fn"), true, RT.keyword(null, "decode-key-fn"), true)));
  read_json =     ((Var)RT.var("io.pedestal.util.format", "read-json"));
  // read-json has a one-argument arity and a variadic one taking extra args after the string.
  read_json_meta =     ((AFn)(RT.map(RT.keyword(null, "arglists"), (PersistentList.create(Arrays.asList(new Object[]{(Tuple.create(Symbol.intern(null, "string"))), (Tuple.create(Symbol.intern(null, "string"), Symbol.intern(null, "&"), Symbol.intern(null, "args")))}))), RT.keyword(null, "doc"), "Converts json string to Clojure data. By default, keys remain Strings.", RT.keyword(null, "line"), 373, RT.keyword(null, "column"), 1, RT.keyword(null, "file"), "io/pedestal/util/format.clj")));
  read_json_keywordize =     ((Var)RT.var("io.pedestal.util.format", "read-json-keywordize"));
  // Same arities as read-json; per the docstring, keys that are not valid keywords are a reason to
  // avoid this variant.
  read_json_keywordize_meta =     ((AFn)(RT.map(RT.keyword(null, "arglists"), (PersistentList.create(Arrays.asList(new Object[]{(Tuple.create(Symbol.intern(null, "string"))), (Tuple.create(Symbol.intern(null, "string"), Symbol.intern(null, "&"), Symbol.intern(null, "args")))}))), RT.keyword(null, "doc"), "Like `read-json` but coerces keys to keywords when reading/decoding.\n  NOTE: This is STRONGLY discouraged because there are valued string keys that are invalid keywords.\n  There is also a noticeable overhead for this operation.\n  You should only use this if you are absolutely certain you need it.", RT.keyword(null, "line"), 384, RT.keyword(null, "column"), 1, RT.keyword(null, "file"), "io/pedestal/util/format.clj")));
  read_json_bytes =     ((Var)RT.var("io.pedestal.util.format", "read-json-bytes"));
  // The string-bytes parameter carries a :tag bytes hint, marking it as a byte array rather than a
  // String.
  read_json_bytes_meta =     ((AFn)(RT.map(RT.keyword(null, "arglists"), (PersistentList.create(Arrays.asList(new Object[]{(Tuple.create(((IObj)(Symbol.intern(null, "string-bytes"))).withMeta(((IPersistentMap)(RT.map(RT.keyword(null, "tag"), Symbol.intern(null, "bytes"))))))), (Tuple.create(((IObj)(Symbol.intern(null, "string-bytes"))).withMeta(((IPersistentMap)(RT.map(RT.keyword(null, "tag"), Symbol.intern(null, "bytes"))))), Symbol.intern(null, "&"), Symbol.intern(null, "args")))}))), RT.keyword(null, "line"), 398, RT.keyword(null, "column"), 1, RT.keyword(null, "file"), "io/pedestal/util/format.clj")));
  read_json_STAR_ =     ((Var)RT.var("io.pedestal.util.format", "read-json*"));
  read_json_STAR_meta =     ((AFn)(RT.map(RT.keyword(null, "arglists"), (PersistentList.create(Arrays.asList(new Object[]{(Tuple.create(Symbol.intern(null, "obj")))}))), RT.keyword(null, "line"), 404, RT.keyword(null, "column"), 1, RT.keyword(null, "file"), "io/pedestal/util/format.clj")));
  write_json =     ((Var)RT.var("io.pedestal.util.format", "write-json"));
  // Per the docstring, unicode characters are written as-is rather than escaped; the extra args
  // arity accepts further options.
  write_json_meta =     ((AFn)(RT.map(RT.keyword(null, "arglists"), (PersistentList.create(Arrays.asList(new Object[]{(Tuple.create(Symbol.intern(null, "data"))), (Tuple.create(Symbol.intern(null, "data"), Symbol.intern(null, "&"), Symbol.intern(null, "args")))}))), RT.keyword(null, "doc"), "Writes json string given Clojure data. By default, unicode is not escaped.", RT.keyword(null, "line"), 410, RT.keyword(null, "column"), 1, RT.keyword(null, "file"), "io/pedestal/util/format.clj")));
  write_json_bytes =     ((Var)RT.var("io.pedestal.util.format", "write-json-bytes"));
  // write-json-bytes mirrors write-json's arities, taking data and optional args.
  write_json_bytes_meta =     ((AFn)(RT.map(RT.keyword(null, "arglists"), (PersistentList.create(Arrays.asList(new Object[]{(Tuple.create(Symbol.intern(null, "data"))), (Tuple.create(Symbol.intern(null, "data"), Symbol.intern(null, "&"), Symbol.intern(null, "args")))}))), RT.keyword(null, "line"), 422, RT.keyword(null, "column"), 1, RT.keyword(null, "file"), "io/pedestal/util/format.clj")));
  read_transit_json =     ((Var)RT.var("io.pedestal.util.format", "read-transit-json"));
  // The two transit readers each take a single argument x and have no doc.
  read_transit_json_meta =     ((AFn)(RT.map(RT.keyword(null, "arglists"), (PersistentList.create(Arrays.asList(new Object[]{(Tuple.create(Symbol.intern(null, "x")))}))), RT.keyword(null, "line"), 466, RT.keyword(null, "column"), 1, RT.keyword(null, "file"), "io/pedestal/util/format.clj")));
  read_transit_msgpack =     ((Var)RT.var("io.pedestal.util.format", "read-transit-msgpack"));
  read_transit_msgpack_meta =     ((AFn)(RT.map(RT.keyword(null, "arglists"), (PersistentList.create(Arrays.asList(new Object[]{(Tuple.create(Symbol.intern(null, "x")))}))), RT.keyword(null, "line"), 473, RT.keyword(null, "column"), 1, RT.keyword(null, "file"), "io/pedestal/util/format.clj")));
  write_transit_json =     ((Var)RT.var("io.pedestal.util.format", "write-transit-json"));
  // The transit writers have [x] and [x destination] arities, so a destination may be supplied or
  // left to the function.
  write_transit_json_meta =     ((AFn)(RT.map(RT.keyword(null, "arglists"), (PersistentList.create(Arrays.asList(new Object[]{(Tuple.create(Symbol.intern(null, "x"))), (Tuple.create(Symbol.intern(null, "x"), Symbol.intern(null, "destination")))}))), RT.keyword(null, "line"), 480, RT.keyword(null, "column"), 1, RT.keyword(null, "file"), "io/pedestal/util/format.clj")));
  write_transit_msgpack =     ((Var)RT.var("io.pedestal.util.format", "write-transit-msgpack"));
  write_transit_msgpack_meta =     ((AFn)(RT.map(RT.keyword(null, "arglists"), (PersistentList.create(Arrays.asList(new Object[]{(Tuple.create(Symbol.intern(null, "x"))), (Tuple.create(Symbol.intern(null, "x"), Symbol.intern(null, "destination")))}))), RT.keyword(null, "line"), 490, RT.keyword(null, "column"), 1, RT.keyword(null, "file"), "io/pedestal/util/format.clj")));
  safe_transit_read =     ((Var)RT.var("io.pedestal.util.format", "safe-transit-read"));
  // Per the docstring, eof is returned at end of input, and the one-argument arity uses ::EOF, so
  // a caller that needs to tell data from end of input should pick a marker that cannot occur in
  // the data.
  safe_transit_read_meta =     ((AFn)(RT.map(RT.keyword(null, "arglists"), (PersistentList.create(Arrays.asList(new Object[]{(Tuple.create(Symbol.intern(null, "t-reader"))), (Tuple.create(Symbol.intern(null, "t-reader"), Symbol.intern(null, "eof")))}))), RT.keyword(null, "doc"), "Attempts to perform a transit/read, returning the result on success.\n  If the reader is at the the End Of File, `eof` is returned.\n\n  `eof` is optional and defaults to ::EOF", RT.keyword(null, "line"), 500, RT.keyword(null, "column"), 1, RT.keyword(null, "file"), "io/pedestal/util/format.clj")));
  drain_transit_reader =     ((Var)RT.var("io.pedestal.util.format", "drain-transit-reader"));
  // drain-transit-reader takes the reader plus read-pred and read-fn and has a single arity.
  drain_transit_reader_meta =     ((AFn)(RT.map(RT.keyword(null, "arglists"), (PersistentList.create(Arrays.asList(new Object[]{(Tuple.create(Symbol.intern(null, "t-reader"), Symbol.intern(null, "read-pred"), Symbol.intern(null, "read-fn")))}))), RT.keyword(null, "line"), 516, RT.keyword(null, "column"), 1, RT.keyword(null, "file"), "io/pedestal/util/format.clj")));
  transit_tag =     ((Var)RT.var("io.pedestal.util.format", "transit-tag"));
  // transit-tag and transit-val both take a TaggedValue-hinted argument and have no guard; the
  // safe- variants below take an unhinted x.
  transit_tag_meta =     ((AFn)(RT.map(RT.keyword(null, "arglists"), (PersistentList.create(Arrays.asList(new Object[]{(Tuple.create(((IObj)(Symbol.intern(null, "t-val"))).withMeta(((IPersistentMap)(RT.map(RT.keyword(null, "tag"), Symbol.intern(null, "TaggedValue")))))))}))), RT.keyword(null, "line"), 524, RT.keyword(null, "column"), 1, RT.keyword(null, "file"), "io/pedestal/util/format.clj")));
  transit_val =     ((Var)RT.var("io.pedestal.util.format", "transit-val"));
  transit_val_meta =     ((AFn)(RT.map(RT.keyword(null, "arglists"), (PersistentList.create(Arrays.asList(new Object[]{(Tuple.create(((IObj)(Symbol.intern(null, "t-val"))).withMeta(((IPersistentMap)(RT.map(RT.keyword(null, "tag"), Symbol.intern(null, "TaggedValue")))))))}))), RT.keyword(null, "line"), 526, RT.keyword(null, "column"), 1, RT.keyword(null, "file"), "io/pedestal/util/format.clj")));
  safe_transit_tag =     ((Var)RT.var("io.pedestal.util.format", "safe-transit-tag"));
  safe_transit_tag_meta =     ((AFn)(RT.map(RT.keyword(null, "arglists"), (PersistentList.create(Arrays.asList(new Object[]{(Tuple.create(Symbol.intern(null, "x")))}))), RT.keyword(null, "line"), 529, RT.keyword(null, "column"), 1, RT.keyword(null, "file"), "io/pedestal/util/format.clj")));
  safe_transit_val =     ((Var)RT.var("io.pedestal.util.format", "safe-transit-val"));
  // safe-transit-val has a second arity whose not-tagged argument names what to return for a value
  // without a tag.
  safe_transit_val_meta =     ((AFn)(RT.map(RT.keyword(null, "arglists"), (PersistentList.create(Arrays.asList(new Object[]{(Tuple.create(Symbol.intern(null, "x"))), (Tuple.create(Symbol.intern(null, "x"), Symbol.intern(null, "not-tagged")))}))), RT.keyword(null, "line"), 533, RT.keyword(null, "column"), 1, RT.keyword(null, "file"), "io/pedestal/util/format.clj")));
  reducible_seq =     ((Var)RT.var("io.pedestal.util.format", "reducible-seq"));
  // Per the docstring, the reducible opens the stream with :open, calls consuming-read until :eof
  // matches, and calls :close; turning it into a seq or counting it realizes the whole stream
  // eagerly.
  reducible_seq_meta =     ((AFn)(RT.map(RT.keyword(null, "arglists"), (PersistentList.create(Arrays.asList(new Object[]{(Tuple.create(Symbol.intern(null, "consuming-read"), Symbol.intern(null, "stream"))), (Tuple.create(Symbol.intern(null, "consuming-read"), Symbol.intern(null, "opts"), Symbol.intern(null, "stream")))}))), RT.keyword(null, "doc"), "Given a single-arity reading function, a readable 'stream', and optional a map of options,\n  Return a reducible instance satisfying IReduce, IReduceInit, Seqable and Counted\n  that correctly opens, consumes, and closes the `stream`.\n\n  The `consuming-read` function is repeatedly called on the `stream` to consume it,\n  until an EOF marker is returned from the stream (from `consuming-read`).\n\n  By default, turning the `stream` into a Seq will force an eager realization of\n  the entire stream.  For consistency, `count` via Counted also uses this eager seq.\n\n  Options:\n   :open - A single-arity function, called on `stream` when processing starts.\n           The result of open is what gets passed to `consuming-read`.  Defaults to `identity`\n   :close - A single-arity function, called on the result of `open`, to clean up resources.  Defaults to `safe-close`\n   :into-seq - A single-arity function, called with this Reducible, returning a Seq.\n               Defaults to a Vector's seq, containing the stream's elements (produced with `into` and this reducible)\n   :counted - A single-arity function, called with this Reducible, returning the element count/size.\n              Defaults to counting the size of the seq returned by `into-seq`\n   :eof - A value (checked with equality) or predicate function,\n          that returns return if a stream's element marks the end-of-file.  Defaults to ::EOF\n   :auto-close - A single-arity function, called with this Reducible, dispatched to via java.lang.AutoCloseable\n                 If undefined, this Reducible will still implement AutoCloseable, but no action will be taken.\n\n  NOTE:\n  Calling `reduced` within a reducible-seq can early terminate the stream and trigger `close`ing behavior.\n\n  CAUTION:\n  If you use sequence operations on a reducible-seq, you will force the full\n  realization of the underlying stream in memory at once.\n  To avoid this you should use tranducers in combination with reduce/tranduce.\n\n  You may also supply your own `:into-seq` option that produces a lazy-seq for your\n  stream, but this seq will necessarily be 'consume-once' and violate the general contract of Seqs.\n  This should only be done if transducers do not work for you given use-case.", RT.keyword(null, "line"), 544, RT.keyword(null, "column"), 1, RT.keyword(null, "file"), "io/pedestal/util/format.clj")));
}
/**
 * Last part of field setup, covering the three reducible constructors that follow reducible-seq.
 */
public static void __init2(){
  line_reducible =     ((Var)RT.var("io.pedestal.util.format", "line-reducible"));
  // line-reducible, edn-reducible and transit-reducible share the arities [stream] and [opts
  // stream], with opts placed before the stream as in reducible-seq.
  line_reducible_meta =     ((AFn)(RT.map(RT.keyword(null, "arglists"), (PersistentList.create(Arrays.asList(new Object[]{(Tuple.create(Symbol.intern(null, "stream"))), (Tuple.create(Symbol.intern(null, "opts"), Symbol.intern(null, "stream")))}))), RT.keyword(null, "line"), 627, RT.keyword(null, "column"), 1, RT.keyword(null, "file"), "io/pedestal/util/format.clj")));
  edn_reducible =     ((Var)RT.var("io.pedestal.util.format", "edn-reducible"));
  edn_reducible_meta =     ((AFn)(RT.map(RT.keyword(null, "arglists"), (PersistentList.create(Arrays.asList(new Object[]{(Tuple.create(Symbol.intern(null, "stream"))), (Tuple.create(Symbol.intern(null, "opts"), Symbol.intern(null, "stream")))}))), RT.keyword(null, "line"), 644, RT.keyword(null, "column"), 1, RT.keyword(null, "file"), "io/pedestal/util/format.clj")));
  transit_reducible =     ((Var)RT.var("io.pedestal.util.format", "transit-reducible"));
  transit_reducible_meta =     ((AFn)(RT.map(RT.keyword(null, "arglists"), (PersistentList.create(Arrays.asList(new Object[]{(Tuple.create(Symbol.intern(null, "stream"))), (Tuple.create(Symbol.intern(null, "opts"), Symbol.intern(null, "stream")))}))), RT.keyword(null, "line"), 661, RT.keyword(null, "column"), 1, RT.keyword(null, "file"), "io/pedestal/util/format.clj")));
}
/**
 * Rethrows any Throwable without wrapping it. The cast to T is unchecked and erased, so checked
 * exceptions pass through without a throws clause; the RuntimeException return type only lets
 * callers write throw rethrow(e).
 */
private static <T extends Throwable> RuntimeException rethrow(Throwable e) throws T{
  throw (T)e;
}

/**
 * Binds the namespace's vars in the order they are listed; any Throwable stops the remaining
 * bindings and propagates unchanged out of the static block, failing class initialization.
 */
public static void load(){
  // Calls in-ns through its raw root, ignoring any thread binding of that var. in-ns creates the
  // namespace if needed and sets *ns*, which only works because the static block has pushed a
  // thread binding for *ns* first.
  try{((IFn)in_ns.getRawRoot()).invoke(ns_symbol);
    ((AReference)Namespace.find((Symbol)ns_symbol)).resetMeta(((IPersistentMap)ns_meta));
    ((IFn)new format$loading__6789__auto____342()).invoke();
    {
      // The check only skips the transaction for clojure.core itself; with this ns_symbol it
      // always passes.
      if(!(((Symbol)ns_symbol).equals(clojure_core_symbol))){
        // runInTransaction runs the function inside an STM transaction, starting one if the thread
        // has none, and may retry it on conflict, so the function must tolerate being run more
        // than once.
        LockingTransaction.runInTransaction((Callable)new format$fn__568());
        }
      }
    {
      // setDynamic returns the same Var, so this handle is the field itself; marking it dynamic
      // before binding the root is what lets callers rebind *deep-merge-fn* per thread.
      Var    var__75232__auto__ =     deep_merge_fn_STAR_      .setDynamic(true);
      var__75232__auto__.setMeta    ((IPersistentMap)       deep_merge_fn_meta       );
      // The root is the function value of last at this moment, not the var, so later changes to
      // clojure.core/last do not affect it; for values (1 2 3) it picks 3.
      var__75232__auto__.bindRoot   (       last_                    .getRawRoot());
      }
    {
      Var    var__75232__auto__ =     deep_merge               ;
      var__75232__auto__.setMeta    ((IPersistentMap)       deep_merge_meta          );
      // Each function var gets a newly created function object as its root; bindRoot replaces any
      // previous root value for every thread without a binding.
      var__75232__auto__.bindRoot   (((AFn)(new format$deep_merge())));
      }
    {
      Var    var__75232__auto__ =     lazy_merge_by            ;
      var__75232__auto__.setMeta    ((IPersistentMap)       lazy_merge_by_meta       );
      // The same setMeta then bindRoot order is used for each var, so metadata such as :arglists
      // and :doc is already present once the function becomes callable.
      var__75232__auto__.bindRoot   (((AFn)(new format$lazy_merge_by())));
      }
    {
      Var    var__75232__auto__ =     clamp                    ;
      var__75232__auto__.setMeta    ((IPersistentMap)       clamp_meta               );
      var__75232__auto__.bindRoot   (((AFn)(new format$clamp())));
      }
    {
      Var    var__75232__auto__ =     round_to_fraction         ;
      var__75232__auto__.setMeta    ((IPersistentMap)       round_to_fraction_meta    );
      // The :pre map lives only in the arglist metadata attached above; setMeta itself checks
      // nothing.
      var__75232__auto__.bindRoot   (((AFn)(new format$round_to_fraction())));
      }
    {
      Var    var__75232__auto__ =     nearest_half             ;
      var__75232__auto__.setMeta    ((IPersistentMap)       nearest_half_meta        );
      var__75232__auto__.bindRoot   (((AFn)(new format$nearest_half())));
      }
    {
      Var    var__75232__auto__ =     input_stream_QMARK_      ;
      var__75232__auto__.setMeta    ((IPersistentMap)       input_stream_meta_       );
      var__75232__auto__.bindRoot   (((AFn)(new format$input_stream_QMARK_())));
      }
    {
      Var    var__75232__auto__ =     output_stream_QMARK_     ;
      var__75232__auto__.setMeta    ((IPersistentMap)       output_stream_meta_      );
      var__75232__auto__.bindRoot   (((AFn)(new format$output_stream_QMARK_())));
      }
    {
      Var    var__75232__auto__ =     transit_reader_QMARK_    ;
      var__75232__auto__.setMeta    ((IPersistentMap)      transit_reader_meta_      );
      var__75232__auto__.bindRoot   (((AFn)(new format$transit_reader_QMARK_())));
      }
    {
      Var    var__75232__auto__ =     transit_writer_QMARK_    ;
      var__75232__auto__.setMeta    ((IPersistentMap)       transit_writer_meta_      );
      var__75232__auto__.bindRoot   (((AFn)(new format$transit_writer_QMARK_())));
      }
    {
      Var    var__75232__auto__ =     tagged_value_QMARK_      ;
      var__75232__auto__.setMeta    ((IPersistentMap)       tagged_value_meta_       );
      var__75232__auto__.bindRoot   (((AFn)(new format$tagged_value_QMARK_())));
      }
    {
      Var    var__75232__auto__ =     safe_close                ;
      var__75232__auto__.setMeta    ((IPersistentMap)       safe_close_meta           );
      // safe-close is bound before the reducible constructors that name it as their default
      // :close.
      var__75232__auto__.bindRoot   (((AFn)(new format$safe_close())));
      }
    {
      Var    var__75232__auto__ =     str__GT_inputstream      ;
      var__75232__auto__.setMeta    ((IPersistentMap)       str__GT_inputstream_meta    );
      var__75232__auto__.bindRoot   (((AFn)(new format$str__GT_inputstream())));
      }
    {
      Var    var__75232__auto__ =     str__GT_base64           ;
      var__75232__auto__.setMeta    ((IPersistentMap)       str__GT_base64_meta      );
      var__75232__auto__.bindRoot   (((AFn)(new format$str__GT_base64())));
      }
    {
      Var    var__75232__auto__ =     elide_str                ;
      var__75232__auto__.setMeta    ((IPersistentMap)       elide_str_meta           );
      var__75232__auto__.bindRoot   (((AFn)(new format$elide_str())));
      }
    {
      Var    var__75232__auto__ =     re_findall               ;
      var__75232__auto__.setMeta    ((IPersistentMap)       re_findall_meta          );
      var__75232__auto__.bindRoot   (((AFn)(new format$re_findall())));
      }
    {
      Var    var__75232__auto__ =     fully_qualify_symbol     ;
      var__75232__auto__.setMeta    ((IPersistentMap)       fully_qualify_symbol_meta    );
      var__75232__auto__.bindRoot   (((AFn)(new format$fully_qualify_symbol())));
      }
    {
      Var    var__75232__auto__ =     fully_qualify_symbol_STAR_    ;
      var__75232__auto__.setMeta    ((IPersistentMap)       fully_qualify_symbol_STAR_meta    );
      // The root is bound before setMacro, so the var is briefly a plain function; only after
      // setMacro does the evaluator expand calls to it instead of invoking it at run time.
      var__75232__auto__.bindRoot   (((AFn)(new format$fully_qualify_symbol_STAR_())));
      {
        ((Var)fully_qualify_symbol_STAR_).setMacro();
        }
      }
    {
      Var    var__75232__auto__ =     ensure_keyword           ;
      var__75232__auto__.setMeta    ((IPersistentMap)       ensure_keyword_meta      );
      var__75232__auto__.bindRoot   (((AFn)(new format$ensure_keyword())));
      }
    {
      Var    var__75232__auto__ =     missing_entries          ;
      var__75232__auto__.setMeta    ((IPersistentMap)       missing_entries_meta     );
      var__75232__auto__.bindRoot   (((AFn)(new format$missing_entries())));
      }
    {
      Var    var__75232__auto__ =     shallow_map_transform    ;
      var__75232__auto__.setMeta    ((IPersistentMap)       shallow_map_transform_meta    );
      var__75232__auto__.bindRoot   (((AFn)(new format$shallow_map_transform())));
      }
    {
      Var    var__75232__auto__ =     shallow_keywordize_keys    ;
      var__75232__auto__.setMeta    ((IPersistentMap)       shallow_keywordize_keys_meta    );
      var__75232__auto__.bindRoot   (((AFn)(new format$shallow_keywordize_keys())));
      }
    {
      Var    var__75232__auto__ =     folding_map_transform    ;
      var__75232__auto__.setMeta    ((IPersistentMap)       folding_map_transform_meta    );
      var__75232__auto__.bindRoot   (((AFn)(new format$folding_map_transform())));
      }
    {
      Var    var__75232__auto__ =     read_edn                  ;
      var__75232__auto__.setMeta    ((IPersistentMap)       read_edn_meta             );
      var__75232__auto__.bindRoot   (((AFn)(new format$read_edn())));
      }
    {
      Var    var__75232__auto__ =     write_edn                 ;
      var__75232__auto__.setMeta    ((IPersistentMap)       write_edn_meta            );
      // write-edn gets pr-str's current function as its value, so the two behave the same, and
      // rebinding pr-str later leaves write-edn unchanged.
      var__75232__auto__.bindRoot   (pr_str                   .getRawRoot());
      }
    {
      Var    var__75232__auto__ =     edn_resource             ;
      var__75232__auto__.setMeta    ((IPersistentMap)       edn_resource_meta        );
      var__75232__auto__.bindRoot   (((AFn)(new format$edn_resource())));
      }
    {
      Var    var__75232__auto__ =     edn_file                 ;
      var__75232__auto__.setMeta    ((IPersistentMap)       edn_file_meta            );
      var__75232__auto__.bindRoot   (((AFn)(new format$edn_file())));
      }
    {
      Var    var__75232__auto__ =     jackson_object_mapper    ;
      var__75232__auto__.setMeta    ((IPersistentMap)       jackson_object_mapper_meta    );
      // The mapper is built once, here, by invoking jsonista's object-mapper with the plain
      // options; every later use shares this single instance across threads.
      var__75232__auto__.bindRoot   (((IFn)jsonista_object_mapper.getRawRoot()).invoke(object_mapper_opts));
      }
    {
      Var    var__75232__auto__ =     jackson_object_mapper_keywordize    ;
      var__75232__auto__.setMeta    ((IPersistentMap)       jackson_object_mapper_keywordize_meta    );
      // A second, separate mapper built with the keywordizing options; the two roots never share
      // configuration.
      var__75232__auto__.bindRoot   (((IFn)jsonista_object_mapper.getRawRoot()).invoke(object_mapper_keywordize_opts));
      }
    {
      Var    var__75232__auto__ =     read_json                ;
      var__75232__auto__.setMeta    ((IPersistentMap)       read_json_meta           );
      // read-json is bound after both mappers exist, so by the time load finishes every mapper var
      // already has its instance.
      var__75232__auto__.bindRoot   (((AFn)(new format$read_json())));
      }
    {
      Var    var__75232__auto__ =     read_json_keywordize     ;
      var__75232__auto__.setMeta    ((IPersistentMap)       read_json_keywordize_meta    );
      var__75232__auto__.bindRoot   (((AFn)(new format$read_json_keywordize())));
      }
    {
      Var    var__75232__auto__ =     read_json_bytes          ;
      var__75232__auto__.setMeta    ((IPersistentMap)       read_json_bytes_meta     );
      var__75232__auto__.bindRoot   (((AFn)(new format$read_json_bytes())));
      }
    {
      Var    var__75232__auto__ =     read_json_STAR_          ;
      var__75232__auto__.setMeta    ((IPersistentMap)       read_json_STAR_meta      );
      var__75232__auto__.bindRoot   (((AFn)(new format$read_json_STAR_())));
      }
    {
      Var    var__75232__auto__ =     write_json               ;
      var__75232__auto__.setMeta    ((IPersistentMap)       write_json_meta          );
      var__75232__auto__.bindRoot   (((AFn)(new format$write_json())));
      }
    {
      Var    var__75232__auto__ =     write_json_bytes          ;
      var__75232__auto__.setMeta    ((IPersistentMap)       write_json_bytes_meta     );
      var__75232__auto__.bindRoot   (((AFn)(new format$write_json_bytes())));
      }
    {
      Var    var__75232__auto__ =     read_transit_json         ;
      var__75232__auto__.setMeta    ((IPersistentMap)      read_transit_json_meta    );
      var__75232__auto__.bindRoot   (((AFn)(new format$read_transit_json())));
      }
    {
      Var    var__75232__auto__ =     read_transit_msgpack      ;
      var__75232__auto__.setMeta    ((IPersistentMap)       read_transit_msgpack_meta    );
      var__75232__auto__.bindRoot   (((AFn)(new format$read_transit_msgpack())));
      }
    {
      Var    var__75232__auto__ =     write_transit_json        ;
      var__75232__auto__.setMeta    ((IPersistentMap)       write_transit_json_meta    );
      var__75232__auto__.bindRoot   (((AFn)(new format$write_transit_json())));
      }
    {
      Var    var__75232__auto__ =     write_transit_msgpack     ;
      var__75232__auto__.setMeta    ((IPersistentMap)       write_transit_msgpack_meta    );
      var__75232__auto__.bindRoot   (((AFn)(new format$write_transit_msgpack())));
      }
    {
      Var    var__75232__auto__ =     safe_transit_read         ;
      var__75232__auto__.setMeta    ((IPersistentMap)       safe_transit_read_meta    );
      var__75232__auto__.bindRoot   (((AFn)(new format$safe_transit_read())));
      }
    {
      Var    var__75232__auto__ =     drain_transit_reader    ;
      var__75232__auto__.setMeta    ((IPersistentMap)       drain_transit_reader_meta    );
      var__75232__auto__.bindRoot   (((AFn)(new format$drain_transit_reader())));
      }
    {
      Var    var__75232__auto__ =     transit_tag              ;
      var__75232__auto__.setMeta    ((IPersistentMap)       transit_tag_meta         );
      var__75232__auto__.bindRoot   (((AFn)(new format$transit_tag())));
      }
    {
      Var    var__75232__auto__ =     transit_val              ;
      var__75232__auto__.setMeta    ((IPersistentMap)       transit_val_meta         );
      var__75232__auto__.bindRoot   (((AFn)(new format$transit_val())));
      }
    {
      Var    var__75232__auto__ =     safe_transit_tag         ;
      var__75232__auto__.setMeta    ((IPersistentMap)       safe_transit_tag_meta    );
      var__75232__auto__.bindRoot   (((AFn)(new format$safe_transit_tag())));
      }
    {
      Var    var__75232__auto__ =     safe_transit_val         ;
      var__75232__auto__.setMeta    ((IPersistentMap)       safe_transit_val_meta    );
      var__75232__auto__.bindRoot   (((AFn)(new format$safe_transit_val())));
      }
    {
      Var    var__75232__auto__ =     reducible_seq           ;
      var__75232__auto__.setMeta    ((IPersistentMap)       reducible_seq_meta      );
      // reducible-seq is bound before the three reducible constructors, which follow in the same
      // order as in the field list.
      var__75232__auto__.bindRoot   (((AFn)(new format$reducible_seq())));
      }
    {
      Var    var__75232__auto__ =     line_reducible          ;
      var__75232__auto__.setMeta    ((IPersistentMap)       line_reducible_meta     );
      var__75232__auto__.bindRoot   (((AFn)(new format$line_reducible())));
      }
    {
      Var    var__75232__auto__ =     edn_reducible           ;
      var__75232__auto__.setMeta    ((IPersistentMap)       edn_reducible_meta      );
      var__75232__auto__.bindRoot   (((AFn)(new format$edn_reducible())));
      }
    {
      Var    var__75232__auto__ =     transit_reducible       ;
      var__75232__auto__.setMeta    ((IPersistentMap)       transit_reducible_meta  );
      // transit-reducible is the last binding; when this block finishes, every var declared in the
      // fields has a root value.
      var__75232__auto__.bindRoot   (((AFn)(new format$transit_reducible())));
      }
    }
catch(Throwable     undeclared$){
  // Passes the caught Throwable through rethrow so it leaves load as-is, whether checked or not.
  throw rethrow(undeclared$);
  }
}
static{
 // The three init methods must run in this order and before load, because load reads every field
 // they assign and would otherwise meet nulls.
 __init0();
 __init1();
 __init2();
 // Pushes thread bindings that include *ns* and this class's loader, which in-ns and the loading
 // steps inside load rely on.
 clojure.lang.Compiler.pushNSandLoader(RT.classForName("io.pedestal.util.format__init").getClassLoader());
 try{
   // Runs the whole namespace setup once, during class initialization of this class.
   load();
   }
 finally{
   // Pops the bindings pushed above even when load throws, so the calling thread's *ns* and loader
   // bindings are left as they were before.
   Var.popThreadBindings();
   }
  }
}
