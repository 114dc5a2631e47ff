;; Command-line job that removes rows from a SQL Server ad-serving database in two styles. The
;; network-scoped modes (hard, soft, plus the cascade, kill-archived and retire-creatives switches)
;; build templated SQL from deletion-schema and soft-delete-cascades. For each network and table
;; they fill a session temp table #ToDelete with candidate IDs, then delete rows or set IsDeleted
;; in batches sliced by #ToDelete's _row, optionally reading candidates from a linked replica
;; through OPENQUERY. Daily mode instead builds self-contained T-SQL loops from delete-cascades
;; that walk every network row by row until a time budget runs out, then trims the EntityVersion,
;; archive and audit tables, with a /tmp lock file around each table. The logger vars are declared
;; up front and bound by set-debug-level in -main before anything logs, and every step shares the
;; one connection opened in setup, because #ToDelete exists only in that session.
(ns elrolin.db-cleanup.main
  (:require [quavalor.libclj.io :as libclj.io]
            [quavalor.libclj.io.jdbc :as jdbc]
            [quavalor.libclj.io.jdbc.sql-server]
            [clojure.java.io :as io]
            [clojure.set :as set]
            [clojure.string :as str]
            [clojure.tools.cli :as cli])
  (:import (java.io RandomAccessFile)
           (java.nio.channels FileLock))
  (:gen-class :name elrolin.db_cleanup.main))

;; Trace levels
(def INFO 10)
;; Levels are compared with <= in set-debug-level, so each level also enables those below it: DEBUG
;; (20) turns on debug and info output, and TRACE (30) turns on all three.
(def DEBUG 20)
(def TRACE 30)

;; Declare logger functions so they can be redefined.
(declare info infof debug debugf trace tracef)
;; Maps a with-timing level keyword to a printf-style logger symbol. The map is quoted, so its
;; values stay symbols that the macro splices into its expansion. They are resolved at run time, so
;; the expansion calls whatever set-debug-level bound.
(def levels '{:info infof :debug debugf :trace tracef})

;; Uses java.util.Date's toString form and only prefixes human-readable progress lines.
(defn timestamp
  "Returns a timtestamp string."
  []
  (str (java.util.Date.)))

;; Flushes *out* after each call so partial lines appear at once instead of when the line ends. An
;; example is with-timing's message, which is printed before a long SQL call and finished
;; afterwards.
(defn printf* 
  "Like printf, but adds a timestamp and flushes afterward."
  [fmt & args]
  (apply printf fmt args)
  (.flush ^java.io.Writer *out*)
  nil)

(defn println*
  "Like println, but adds a timestamp."
  [& args]
  (apply println args))

;; Logs message, runs body, then appends the elapsed seconds on the same line and returns body's
;; value. level must be a key of levels. Example: a body taking 1,234,000,000 ns logs the message,
;; a space, then " [ 1.234s ]" and a newline. If body throws, no time is logged.
(defmacro with-timing [level message & body]
  (let [logf (levels level)]
    `(let [start# (System/nanoTime)]
       (~logf ~message)
       (~logf " ")
       (let [result# (do ~@body)]
         (~logf " [ %.3fs ]\n"
                (-> (System/nanoTime)
                    (- start#)
                    (/ 1e9)))

         result#))))

(def cli-options
  [["-m" "--clean-mode hard|soft|daily" "Clean either by hard deleting all entities, or only hard delete soft-deleted entities. Additionally, ONLY IN SOFT MODE, also archive attributes for those entities needed by Reporting. Daily mode uses a different method to clean up the quavalor tables, and also deletes rows from the archive table after 30 days, and purges the EntityVersion and NetworkVersion tables."
    :id ::clean-mode
    :parse-fn {"hard" :hard
               "soft" :soft
               "daily" :daily}]
   ["-c" "--cascade" "Cascade IsDeleted down the entity hierarchy."
    :id ::cascade?]
   ["-k" "--kill-archived" "Mark archived items IsDeleted if they have expired."
    :id ::kill-archived?]
   ["-H" "--hostname HOSTNAME" "hostname" :id ::jdbc/hostname]
   ["-p" "--port PORT" "Port" :id ::jdbc/port :default 1433]
   ["-d" "--database DATABASE" "Database name" :id ::jdbc/database]
   ["-a" "--application-name APP_NAME" "Application name" :id ::jdbc/app-name
    :default (str "sqlserver-cleanup-" (System/getProperty "user.name"))]
   ["-U" "--user-name NAME" "User name" :id ::jdbc/user]
   ["-P" "--password PASSWORD" "Password" :id ::jdbc/password]
   ["-h" "--help" "Display help" :id ::help]
   ["-n" "--networks NETWORKS" "A comma-separated list of networks to cleanup"
    :id ::networks
    :parse-fn (fn [v]
                ;; Example: "12,345" becomes (12 345). A blank or non-numeric element throws
                ;; NumberFormatException, which becomes a parse error.
                (->> (str/split v #",")
                     (mapv #(Long/parseLong %))))]
   ["-l" "--limit ENTITY_LIMIT" "Clean up no more than this many entities. Useful for testing."
    :id ::limit
    :parse-fn #(Long/parseLong %)]
   ["-b" "--batch-size BATCH_SIZE" "Delete this many rows at a time"
    :id ::batch-size
    :parse-fn #(Long/parseLong %)
    :default 10000]
   [nil "--batch-time BATCH_TIME" "Maximum number of minutes to spend on each table in the daily mode. Defaults to 1440 (24 hours)."
    :id ::batch-time
    :parse-fn #(Long/parseLong %)
    :default (* 23 60)]
   ["-t" "--tables TABLES" "A comma-separated list of tables to delete from"
    :id ::tables
    :parse-fn #(str/split % #",")]
   ["-D" "--debug LEVEL" "Trace level. INFO (default), DEBUG, or TRACE."
    :id ::debug-level
    :default INFO
    :parse-fn (fn [val]
                ;; condp = tries each string in turn. Any other value throws ex-info, so an unknown
                ;; level is reported as a parse error and does not fall back to a default.
                (condp = val
                  "INFO" INFO
                  "DEBUG" DEBUG
                  "TRACE" TRACE
                  (throw (ex-info (str "Unrecognized debug level " val)
                                  {:reason ::invalid-debug-level
                                   ::level val}))))]
   ["-w" "--wait WAIT_MS" "Pause this many milliseconds between each operation"
    :id ::wait-ms
    :parse-fn #(Long/parseLong %)
    :default 4000]
   ["-A" "--age DAYS" "Don't clean up soft deleted things that have changed this recently. Defaults to 7 days."
    :id ::soft-delete-days-to-wait
    :parse-fn #(Long/parseLong %)
    :default 7]
   ["-e" "--ev-age EV_AGE" "Don't purge EntityVersion table rows until this much time has passed in daily mode. Defaults to 7 days."
    :id ::ev-retention-days
    :parse-fn #(Long/parseLong %)
    :default 7]
   ["-R" "--archive-age ARCHIVE_AGE" "Don't purge archive table rows until this much time has passed in daily mode. Defaults to 30 days."
    :id ::archive-retention-days
    :parse-fn #(Long/parseLong %)
    :default 30]
   ["-y" "--dry-run" "Don't delete - just print SQL that would be issued."
    :id ::dry-run?]
   ["-r" "--replica LINKD_SERVER_NAME" "Name of linked replica to use for read part of computation."
    :id ::replica]
   ["-C" "--retire-creatives" "Kill creatives that have no ads and have not changed since before OrphanedCreativesDeletionDays set in the database."
    :id ::retire-creatives?]])

;; Three-part archive table names keyed as :table/<entity>-archive, matching the
;; ~{table/%s-archive} placeholders that archival-output-clause emits. The map is merged into
;; db-context so those placeholders resolve, and daily mode iterates it to age out archive rows.
(def archival-tables
  {:table/campaign-archive "archive.dbo.Deleted_Campaign"
   :table/channel-archive "archive.dbo.Deleted_Channel"
   :table/creative-archive "archive.dbo.Deleted_Creative"
   :table/advertiser-archive "archive.dbo.Deleted_Advertiser"
   :table/site-archive "archive.dbo.Deleted_Site"
   :table/flight-archive "archive.dbo.Deleted_Flight"
   :table/priority-archive "archive.dbo.Deleted_Priority"
   :table/publisher-account-archive "archive.dbo.Deleted_Publisher_Account"
   :table/zone-archive "archive.dbo.Deleted_Zone"
   })

;; Table names keyed like db-context but not merged into it, so none of these keys can serve as
;; ~{table/...} placeholders in generated SQL.
(def dead-tables
  {:table/site-floor-pricing "TheLounge_SiteFloorPricing"
   :table/flight-charged "TheLounge_FlightCharged"
   :table/site-blocking "TheLounge_SiteBlocking"
   :table/invite "TheLounge_Invite"
   :table/flight-exclusion "TheLounge_Pass_Exclusion"
   :table/publisher-ledger "TheLounge_PublisherLedger"
   :table/network-ledger "TheLounge_NetworkLedger"
   :table/flight-payment "TheLounge_Pass_Payment"
   :table/comments "TheLounge_Comments"})

;; Context for template expansion: each :table/<name> key gives the physical table that
;; ~{table/<name>} resolves to. Several logical names point at one physical table (flight and
;; phantom-flight, ad and phantom-ad, campaign and media-plan, advertiser and brand), so the schema
;; can describe different roles of the same table.
(def db-context
  (merge
   archival-tables
   {:table/geometry "TheLounge_GeoDistanceTargetingGeometry"
    :table/flight-timepart-selection "TheLounge_Pass_Timepart_Selection"
    :table/flight-location "TheLounge_Pass_Location"
    :table/scheduled-report-run "TheLounge_ScheduledReportRun"
    :table/priority "TheLounge_Channel_Priority"
    :table/geotargeting "TheLounge_Pass_Location"
    :table/scheduled-report "TheLounge_ScheduledReport"
    :table/entity-version "TheLounge_EntityVersion"
    :table/creative "TheLounge_Creative"
    :table/flight-category "TheLounge_PassCategory_Map"
    :table/campaign "TheLounge_Campaign"
    :table/ad "TheLounge_PassCreative_Map"
    :table/login-publisher "TheLounge_LoginPublisherAccount_Map"
    :table/sitezone-targeting "TheLounge_PassSite_Map"
    :table/flight "TheLounge_Pass"
    :table/phantom-flight "TheLounge_Pass"
    :table/scheduled-report-download "TheLounge_ScheduledReportDownload"
    :table/channel-site "TheLounge_RoomSite"
    :table/phantom-ad "TheLounge_PassCreative_Map"
    :table/media-plan "TheLounge_Campaign"
    :table/category "TheLounge_Category"
    :table/network "TheLounge_Network"
    :table/publisher-account "TheLounge_PublisherAccount"
    :table/ad-type-network-map "TheLounge_AdTypeNetwork_Map"
    :table/asset "TheLounge_Asset"
    :table/creative-template "TheLounge_CreativeTemplates"
    :table/login-advertiser "TheLounge_LoginAdvertiserAccount_Map"
    :table/brand-exclusion "TheLounge_Brand_Exclusion"
    :table/advertiser "TheLounge_Brand"
    :table/zone "TheLounge_Zone"
    :table/network-version "TheLounge_NetworkVersion"
    :table/channel "TheLounge_Room"
    :table/site "TheLounge_Site"
    :table/creative-content "TheLounge_Creative_Content"
    :table/login-network "TheLounge_LoginNetwork_Map"
    :table/api-keys "TheLounge_ApiKeys"
    :table/brand "TheLounge_Brand"
    :table/ad-type "TheLounge_AdType"
    :table/scheduled-report-email "TheLounge_ScheduledReportEmail"
    :table/ad-type-channel-map "TheLounge_AdTypeRoom_Map"
    :table/flight-timepart "TheLounge_Pass_Timepart"
    :table/login "TheLounge_Login"}))

;; Shared runner for prepared and plain statements. It logs the SQL at debug level, runs executable
;; through libclj.io/execute with params and returns the result map holding :results. SQL Server
;; error 1205 (deadlock victim) gets exactly one retry. A second failure or any other error is
;; printed with an ERROR prefix and rethrown.
(defn- execute-sql-common [sql executable params]
  (let [start (System/nanoTime)]
    (debug :sql sql :params (pr-str params))
    (let [result (try
                   (try
                     (libclj.io/execute executable {:params params})
                     (catch java.sql.SQLException e
                       ;; Any SQLException other than 1205 passes unchanged to the outer catch,
                       ;; which prints and rethrows it.
                       (if (not= 1205 (.getErrorCode e))
                         (throw e)
                         (do
                           ;; Retry once on deadlock
                           (println "Transaction terminated due to deadlock. Retrying.")
                           (libclj.io/execute executable {:params params})))))
                   (catch Throwable e
                     (println "ERROR:" e)
                     (throw e)))]
      ;; Elapsed nanoseconds divided by 1e6 give milliseconds, e.g. 2,500,000 ns prints 2.500000
      ;; ms. One summary is logged per result set.
      (debugf "SUCCESS [%f ms]: %s\n" (/ (- (System/nanoTime) start) 1e6)
             (mapv jdbc/result-summary (:results result)))
      result)))

;; Runs templated SQL as a prepared statement on conn. Template names come from db-context merged
;; with additional-context, and params supplies the bound values at execution.
(defn- execute-sql
  [conn sql params & [additional-context]]
  (trace :preparing sql)
  ;; This expansion feeds only the trace output. It also merges params, so the traced text shows
  ;; bound values in place.
  (trace :expanded (jdbc/prepare-sql sql (merge db-context params additional-context)))
  (execute-sql-common sql 
                      (libclj.io/initialize (jdbc/interpolated-sql sql) conn (merge db-context additional-context))
                      params))

;; Adapter that gives a plain java.sql.Statement the libclj.io Executable shape so
;; execute-sql-common can run it. Statement.execute returns true when the first result is a
;; ResultSet, and process-result-set uses that flag to read the results. Warnings are collected
;; through jdbc's private warnings var, reached with @#'.
(defrecord UnpreparedStatement [^java.sql.Statement st sql]
  libclj.io/Executable
  (_execute [_ _]
    (let [is-result-set? (.execute st sql)]
      {:results (jdbc/process-result-set is-result-set? st nil)
       :warnings (@#'jdbc/warnings st jdbc/do-nothing)})))

(defn- execute-sql-unprepared
  "Executes SQL using a Statement rather than a PreparedStatement. This
  enables thigns like the creation of temp tables that span more than
  a single statement."
  [conn sql]
  ;; A new Statement is created for each call. The finally clause closes it even when execution
  ;; throws, while the connection and anything the SQL created in the session stay open.
  (let [^java.sql.Statement st (.createStatement conn)]
    (try
      (execute-sql-common sql
                          (->UnpreparedStatement st sql)
                          nil)
      (finally
        (.close st)))))

;; Columns that reference a flight row's Id. fk-constraints turns each entry into an anti-join, so
;; a flight is selected only when no row in any of these tables points at it. The flight and
;; phantom-flight schema entries share this list.
(def flight-foreign-keys
  [{:table "ad" :column "PassId"}
   {:table "flight-timepart" :column "PassId"}
   {:table "sitezone-targeting" :column "PassId"}
   {:table "geometry" :column "PassId"}
   {:table "geotargeting" :column "PassId"}
   {:table "flight-category" :column "PassId"}
   {:table "site" :column "SiteRemainderFlightId"}])

;;;; Soft-delete cascades, so we can limit the amoutn of logic in queries inspecting whether a row should be deleted:
(def soft-delete-cascades
  [["zone" [{:table "site" :via "SiteId"}]]
   ["priority" [{:table "channel" :via "ChannelId"}]]
   ["campaign" [{:table "advertiser" :via "BrandId"}
                {:table "campaign" :via "MediaPlanId"}]]
   ["flight" [{:table "campaign" :via "CampaignId"}]]
   ["phantom-flight" [{:table "campaign" :via "CampaignId"}]]
   ;; Note: sitezone-targeting is a special case that is completely
   ;; deleted when the site, zone, or parent flight is soft-deleted.
   ["creative" [{:table "advertiser" :via "BrandId"}]]
   ["creative-content" [{:table "creative" :via "CreativeId"}]]
   ["ad" [{:table "flight" :via "PassId"}
          {:table "creative" :via "CreativeId"}]]
   ["phantom-ad" [{:table "phantom-flight" :via "PassId"}
                  {:table "creative" :via "CreativeId"}]]])

;;;; Attributes required by Reporting from the archive
(def archival-attributes
  {"priority" ["Id", "Name", :network-id, "ChannelId"]
   "flight" ["Id", "Name", "NetworkId", "RateType", "CustomFieldsJson", "StartDate", "EndDate", "CampaignId"]
   "campaign" ["Id", "Name", "NetworkId", "CustomFieldsJson", "BrandId"]
   "publisher-account" ["Id", "NetworkId", "CompanyName", "FirstName", "LastName"]
   "site" ["Id", "Title", "NetworkId", "PublisherAccountId"]
   "advertiser" ["Id", "Title", "NetworkId"]
   "zone" ["Id", "Name", "NetworkId", "SiteId"]
   "channel" ["Id", "Title", "NetworkId"]
   "creative" ["Id", "Title", "BrandId"]})

;; Turns a logical table name into template text; a name already in brackets is an alias and passes
;; through unchanged. Example: "flight" gives "~{replica-prefix}~{table/flight}", or
;; "~{table/flight}" with :omit-prefix?, while "[cascade_to]" stays "[cascade_to]".
(defn- expand-table
  [table & [opts]]
  (if (str/starts-with? table "[")
    table
    (format (if (:omit-prefix? opts)
              "~{table/%s}"
              "~{replica-prefix}~{table/%s}")
            table)))

;; Derives the alias for a table's entity-version join, so each joined table gets its own version
;; alias. Example: "flight" gives "[flight-version]". "[cascade_to]" gives "[cascade_to-version]":
;; its brackets are stripped and added back around the suffixed name.
(defn- version-alias [alias]
  (if (str/starts-with? alias "[")
    (-> "[" (str (subs alias 1 (- (count alias) 1)))
        (str "-version]"))
    (-> "[" (str alias "-version]"))))

;; WHERE fragment for a soft-deleted row old enough to purge. ~{age-limit} is a negative day count
;; because clean passes the negated --age, so with the default 7 a row qualifies when VersionedAt
;; is earlier than seven days ago. A row with no EntityVersion match gets NULL VersionedAt from the
;; LEFT join and also qualifies.
(defn is-deleted-where [table]
  (format "(%s.IsDeleted = 1 AND (%s.VersionedAt IS NULL OR %s.VersionedAt < DATEADD(day, ~{age-limit}, GETDATE())))"
          (expand-table table {:omit-prefix? true}) (version-alias table) (version-alias table)))

;; LEFT JOIN spec that matches EntityVersion on network, entity type and entity id. The
;; one-argument form uses the table name as both alias and EntityType string. Because the join is
;; LEFT, rows without a version row stay in the result, and is-deleted-where treats them as old
;; enough.
(defn- entity-version-join
  ([table] (entity-version-join table table))
  ([alias table]
   (let [v-alias (version-alias alias)]
     {:table "entity-version"
      :as v-alias
      :type "LEFT"
      :on (format "%s.NetworkId = ~{network-id}\nAND %s.EntityType = '%s'\nAND %s.EntityId = %s.Id"
                  v-alias v-alias table v-alias alias)})))

;; Criteria pair for the common case: flagged IsDeleted and past the age window. The table name
;; given is also the EntityType checked. Entries such as geometry pass "flight" so that the test
;; runs on their parent flight, which is reached through the entry's own joins.
(defn- is-deleted [table]
  {:joins [(entity-version-join table)]
   :where (is-deleted-where table)})

;; Variant of is-deleted for a row reached through a channel id column. It joins the channel on
;; that column, then applies the channel's deleted-and-aged test.
(defn channel-deleted [column]
  {:joins [{:table "channel" :on (format "channel.Id = %s" column)}
           (entity-version-join "channel")]
   :where (is-deleted-where "channel")})

;;; This data structure maps the dependency structure and also
;;; determines how to compute whether a given item should be deleted
;;; permanently. It is used to build SQL queries that:
;;; 
;;;   1. Select IDs of rows that have been soft-deleted.
;;;   2. Ensure that there are no foreign keys pointing at those rows.
;;;   3. Delete the rows
(def deletion-schema
  ;; clean walks these entries top to bottom for each network, children before the parents they
  ;; reference, so a parent's dependents from this run are already gone when its foreign-key
  ;; anti-joins are checked. Entries give the network expression, the joins that reach it,
  ;; :foreign-keys that must not point at a row, an optional composite :id, and soft-mode
  ;; :is-deleted-when criteria. campaign appears twice so the second pass can take media plans
  ;; whose last campaign went in the first. flight appears again after site so flights kept only by
  ;; SiteRemainderFlightId can go.
  (let [campaign-deletion-schema {:table "campaign"
                                  :entity-type "campaign"
                                  :network "campaign.NetworkId"
                                  :joins []
                                  :foreign-keys [{:table "flight" :column "CampaignId"}
                                                 {:table "campaign" :as "[media-plan]" :column "MediaPlanId"}]
                                  :is-deleted-when (is-deleted "campaign")}]
    [{:table "sitezone-targeting"
      :network "flight.NetworkId"
      :joins [{:table "flight" :on "sitezone-targeting.PassId = flight.Id"}]
      :is-deleted-when {:joins [{:table "site" :type "LEFT" :on "sitezone-targeting.SiteId = site.Id"}
                                {:table "zone" :type "LEFT" :on "sitezone-targeting.ZoneId = zone.Id"}]
                        :where "(site.IsDeleted = 1) OR (zone.IsDeleted = 1) OR (flight.IsDeleted = 1)"}}
     {:table "ad"
      :entity-type "ad"
      :network "flight.NetworkId"
      :joins [{:table "flight" :on "ad.passid = flight.id"}]
      :is-deleted-when (is-deleted "ad")}
     {:table "phantom-ad"
      :entity-type "ad"
      :network "campaign.NetworkId"
      :joins [{:table "phantom-flight" :on "phantom-ad.Passid = phantom-flight.Id"}
              {:table "campaign" :on "phantom-flight.CampaignId = campaign.Id"}]
      :is-deleted-when (is-deleted "ad")}
     {:table "creative-content"
      :network "advertiser.NetworkId"
      :joins [{:table "creative" :on "creative-content.CreativeId = creative.Id"}
              {:table "advertiser" :on "creative.BrandId = advertiser.Id"}]
      :is-deleted-when (is-deleted "creative-content")}
     {:table "creative"
      :entity-type "creative"
      :network "advertiser.NetworkId"
      :joins [{:table "advertiser" :on "creative.BrandId = advertiser.Id"}]
      :foreign-keys [{:table "ad" :column "CreativeId"}
                     {:table "creative-content" :column "CreativeId"}]
      :is-deleted-when (is-deleted "creative")}
     {:table "geometry"
      :network "flight.NetworkId"
      :joins [{:table "flight" :on "geometry.PassId = flight.Id"}]
      :is-deleted-when (is-deleted "flight")}
     {:table "geotargeting"
      :network "flight.NetworkId"
      :joins [{:table "flight" :on "geotargeting.PassId = flight.Id"}]
      :is-deleted-when (is-deleted "flight")}
     {:table "flight-category"
      :network "flight.NetworkId"
      :joins [{:table "flight" :on "flight-category.PassId = flight.Id"}]
      :is-deleted-when (is-deleted "flight")}
     {:table "flight-timepart-selection"
      :network "flight.NetworkId"
      :joins [{:table "flight-timepart" :on "flight-timepart.Id = flight-timepart-selection.TimePartId"}
              {:table "flight" :on "flight-timepart.PassId = flight.Id"}]
      :is-deleted-when (is-deleted "flight")}
     {:table "flight-timepart"
      :network "flight.NetworkId"
      :joins [{:table "flight" :on "flight-timepart.PassId = flight.Id"}]
      :foreign-keys [{:table "flight-timepart-selection" :column "TimePartId"}]
      :is-deleted-when (is-deleted "flight")}
     {:table "flight"
      :entity-type "flight"
      :network "flight.NetworkId"
      :joins []
      :foreign-keys flight-foreign-keys
      :is-deleted-when (is-deleted "flight")}
     {:table "phantom-flight"
      :entity-type "flight"
      :network "campaign.NetworkId"
      :joins [{:table "campaign" :on "phantom-flight.CampaignId = campaign.Id"}]
      :foreign-keys flight-foreign-keys
      :is-deleted-when (is-deleted "flight")}
     campaign-deletion-schema
     campaign-deletion-schema
     {:table "brand-exclusion"
      :network "advertiser.NetworkId"
      :joins [{:table "advertiser" :on "brand-exclusion.BrandId = advertiser.Id"}]
      :is-deleted-when (is-deleted "advertiser")}
     {:table "category"
      :network "category.NetworkId"
      :joins []
      :foreign-keys [{:table "flight-category" :column "CategoryId"}
                     {:table "brand-exclusion" :column "ExcludeCategoryId"}]
      :is-deleted-when {:where "0 = 1"}}
     {:table "advertiser"
      :entity-type "advertiser"
      :network "advertiser.NetworkId"
      :joins []
      :foreign-keys [{:table "creative" :column "BrandId"}
                     {:table "campaign" :column "BrandId"}
                     {:table "flight" :column "BrandId"}
                     {:table "asset" :column "AdvertiserId"}
                     {:table "brand-exclusion" :as "[BrandExclusion1]" :column "BrandId"}
                     {:table "brand-exclusion" :as "[BrandExclusion2]" :column "ExcludeBrandId"}]
      :is-deleted-when (is-deleted "advertiser")}
     {:table "ad-type-channel-map"
      :network "channel.NetworkId"
      :id ["AdTypeId", "RoomId"]
      :joins [{:table "channel" :on "ad-type-channel-map.RoomId = channel.Id"}]
      :is-deleted-when (is-deleted "channel")}
     {:table "channel-site"
      :network "site.NetworkId"
      :joins [{:table "site" :on "site.Id = channel-site.SiteId"}]
      :id ["SiteId", "RoomId"]
      :is-deleted-when {:joins [{:table "channel" :on "channel-site.RoomId = channel.Id"}]
                        :where "site.IsDeleted = 1 OR channel.IsDeleted = 1"}}
     {:table "priority"
      :entity-type "priority"
      :network "channel.NetworkId"
      :joins [{:table "channel" :on "channel.Id = priority.ChannelId"}]
      :foreign-keys [{:table "flight" :column "PriorityId"}]
      :is-deleted-when (is-deleted "priority")}
     {:table "channel"
      :entity-type "channel"
      :network "channel.NetworkId"
      :joins []
      :foreign-keys [{:table "channel-site" :column "RoomId"}
                     {:table "priority" :column "ChannelId"}
                     {:table "ad-type-channel-map" :column "RoomId"}]
      :is-deleted-when (is-deleted "channel")}
     {:table "zone"
      :entity-type "zone"
      :network "COALESCE(site.NetworkId, zone.NetworkId)"
      :joins [{:table "site" :on "zone.SiteId = site.Id" :type "LEFT"}]
      :foreign-keys [{:table "sitezone-targeting" :column "ZoneId"}
                     {:table "flight" :column "ZoneId"}]
      :is-deleted-when (is-deleted "zone")}
     {:table "site"
      :entity-type "site"
      :network "site.NetworkId"
      :joins []
      :foreign-keys [{:table "channel-site" :column "SiteId"}
                     {:table "zone" :column "SiteId"}
                     {:table "sitezone-targeting" :column "SiteId"}
                     {:table "creative" :column "SiteId"}
                     {:table "flight" :column "SiteId"}]
      :is-deleted-when (is-deleted "site")}
     {:table "publisher-account"
      :network "publisher-account.NetworkId"
      :joins []
      :foreign-keys [{:table "site" :column "PublisherAccountId"}]
      :is-deleted-when (is-deleted "publisher-account")}
     {:table "flight"
      :entity-type "flight"
      :network "flight.NetworkId"
      :joins []
      :foreign-keys flight-foreign-keys
      :is-deleted-when (is-deleted "flight")}
     {:table "creative-template"
      :entity-type "creative-template"
      :network "creative-template.NetworkId"
      :joins []
      :foreign-keys [{:table "creative" :column "CreativeTemplateId"}]
      :is-deleted-when {:where "0 = 1"}}]))

;;;; Tables we can safely kill archived from:
(def tables-to-kill-archived #{"flight" "campaign"})

(def tables-to-kill-archived-keys (into #{} (map #(keyword "table" %)) tables-to-kill-archived))

;; Daily mode retires orphaned creatives only while it processes the :table/creative entry.
(def tables-to-retire-creatives-keys #{:table/creative})

;; Maps each table name to its first deletion-schema entry, which gives cascade-soft-deletes and
;; kill-archived a table's :network expression and :joins. The repeated campaign and flight entries
;; collapse to the first one; the entries in each pair are identical.
(def table-info
  (reduce-kv (fn [m k v]
               (assoc m k (first v)))
             {}
             (group-by :table deletion-schema)))

;;;; BEGIN utilities used by generated SQL

(defn expand
  "Given an expression containing identifiers of the form `~foo.bar`,
  expand it into `~{table/foo}.bar`."
  [expr]
  ;; Rewrites every word.word pair (hyphens allowed) into a table placeholder. Example:
  ;; "COALESCE(site.NetworkId, zone.NetworkId)" becomes "COALESCE(~{table/site}.NetworkId,
  ;; ~{table/zone}.NetworkId)". "[cascade_to].Id" is left alone because a ] comes before the dot,
  ;; and text with no dot, such as "0 = 1", passes through unchanged.
  (str/replace expr #"([\w-]+)\.([\w-]+)" "~{table/$1}.$2"))

;; Each pair [name alias] replaces the text "name." with "alias." throughout identifier, one pair
;; after another. Example: with [["flight" "[cascade_to]"]], "flight.NetworkId" becomes
;; "[cascade_to].NetworkId", which expand then leaves alone.
(defn- remap-aliases
  "For a multipart identifier like foo.bar, change alias `foo` per
  `aliases`, a seq of 2-tuples from existing name to desired alias."
  [identifier aliases]
  (trace :remapping-aliases :identifier identifier :aliases aliases)
  (let [remapped (reduce (fn [i [table alias]] (str/replace i (str table ".") (str alias ".")))
                         identifier aliases)]
    (trace :remapped remapped)
    remapped))

;; Renders join specs as JOIN clauses, one per line, always prefixing the table with
;; ~{replica-prefix}. The join type defaults to INNER, and :as adds an AS clause. The ON text is
;; alias-remapped and then expanded, so it can be written with bare logical table names.
(defn join-sql
  "Given a table of join info, produce a SQL join clause."
  [joins & [opts]]
  (let [aliases (:aliases opts)]
    (->> joins
         (map (fn [{:keys [table as on type]}]
                (format "%s JOIN ~{replica-prefix}~{table/%s} %s ON %s"
                        (or type "INNER") table (if as (str "AS " (get aliases as as))
                                                    "")
                        (-> on
                            (remap-aliases aliases)
                            (expand)))))
         (str/join "\n"))))

;; Builds an anti-join for each referencing column. Each entry adds a LEFT JOIN of the referencing
;; table on table.Id = ref.column, and the where part requires that column to be NULL, meaning no
;; referencing row matched. Example for creative with ad.CreativeId: LEFT JOIN ad ON creative.Id =
;; ad.CreativeId, plus ad.CreativeId IS NULL. :as names a second copy of the same table, as
;; advertiser does for brand-exclusion's BrandId and ExcludeBrandId.
(defn fk-constraints
  "Returns a tuple of a join and a where clause that will prevent
  selection of items that are the target of the specified foreign key
  constraint."
  [table other-tables]
  [(->> other-tables
        (map (fn [{other-table :table
                   other-column :column
                   as :as}]
               (if as
                 (format "LEFT JOIN ~{replica-prefix}~{table/%s} AS %s ON ~{table/%s}.Id = %s.%s"
                         other-table as table as other-column)
                 (format "LEFT JOIN ~{replica-prefix}~{table/%s} ON ~{table/%s}.Id = ~{table/%s}.%s"
                         other-table table other-table other-column))))
        (str/join "\n"))
   (->> other-tables
        (map (fn [{other-table :table
                   other-column :column
                   as :as}]
               (format "%s.%s IS NULL"
                       (or as
                           (format "~{table/%s}" other-table))
                       other-column)))
        (str/join "\nAND ")
        ;; The conditions are parenthesised so they act as one unit after the caller's AND.
        (#(str "(" % ")")))])

;; Selects a row's key into #ToDelete's ID1 and ID2 columns. Single-key tables give "~{table/x}.Id
;; AS ID1, NULL AS ID2". channel-site, with ["SiteId" "RoomId"], fills both columns.
(defn- id-select-columns
  "Given a pair of ID columns and a table, return a select clause for them."
  [table [col1 col2]]
  (let [col1 (or col1 "Id")]
    (format "%s.%s AS ID1, %s AS ID2"
            (expand-table table {:omit-prefix? true}) col1
            (if col2
              (format "%s.%s" (expand-table table {:omit-prefix? true}) col2)
              "NULL"))))

;; Join condition that matches target rows back to #ToDelete under del-alias; it is the counterpart
;; of id-select-columns. Example: channel-site gives "~{table/channel-site}.SiteId = d.Id1 AND
;; ~{table/channel-site}.RoomId = d.Id2", while single-key tables match Id to Id1 only.
(defn- id-column-join
  "Given a pair of ID columns and a table, return the ON clause for the
  join between the deletion table and the target table."
  [table del-alias [col1 col2]]
  (let [col1 (or col1 "Id")]
    (format "~{table/%s}.%s = %s.Id1 %s"
            table col1 del-alias
            (if-not col2
              ""
              (format "AND ~{table/%s}.%s = %s.Id2"
                      table col2 del-alias)))))

;; Returns only a SQL comment, whatever criteria is passed.
(defn- is-deleted-joins
  [criteria]
  "/* No joins required */")

;; Looks up the network's Name for the progress log; an unknown id logs nil. The query goes through
;; execute-sql, so it gets the same deadlock retry as the other statements.
(defn- log-network-name
  [conn network-id]
  (let [network-name (-> conn
                         (execute-sql "SELECT Name from thelounge_network where id = ?{network-id}" {:network-id network-id})
                         :results
                         (first)
                         :rows
                         (first)
                         (first))]
    (info "Processing network" network-id network-name)))

;; Builds an OUTPUT ... INTO clause that copies columns of each deleted row into the table's
;; archive table inside the same DELETE. Tables not in archival-attributes get a SQL comment
;; instead. :network-id is written as the literal network id under the NetworkId column. Example
;; for network 42 and priority: OUTPUT GETDATE(), DELETED.Id, DELETED.Name, 42, DELETED.ChannelId
;; INTO ~{table/priority-archive} (DeletedAt, Id, Name, NetworkId, ChannelId).
(defn- archival-output-clause
  "Returns an OUTPUT clause for copying deleted data to the archival table, if needed."
  [network-id table]
  (if-let [cols (get archival-attributes table)]
    (let [archival-table (format "~{table/%s-archive}" table)
          output-vals (str "GETDATE(), " (str/join ", " (map (fn [col]
                                                               (if (= col :network-id)
                                                                 (str network-id)
                                                                 (str "DELETED." col)))
                                                             cols)))
          output-cols (str "DeletedAt, " (str/join ", " (map (fn [col]
                                                               (if (= col :network-id)
                                                                 "NetworkId"
                                                                 col))
                                                             cols)))]
      (format "OUTPUT %s INTO %s (%s)"
              output-vals
              archival-table
              output-cols))
    "/* No archival for this table */"))

;; DELETE for one batch. It joins the target table to #ToDelete and keeps only rows whose _row lies
;; between ?{from} and ?{to}, so batch-execute slices the candidates by row number, not by entity
;; id. The archival OUTPUT clause sits between DELETE and FROM, where T-SQL places it.
(defn- delete-rows
  [network-id table id]
  (format "
DELETE FROM ~{table/%s}
%s
FROM ~{table/%s}
INNER JOIN #ToDelete d
ON %s
WHERE _row BETWEEN ?{from} AND ?{to}
;"
          table
          (archival-output-clause network-id table)
          table
          (id-column-join table "d" id)))

;; Replacement for execute-sql that logs the batch-execute statement
;; and returns a fake response map with a :row-count key, so we can
;; perform a dry run that properly proceeds through the batches.
(defn log-sql
  [conn sql params]
  ;; The fake count assumes every row in the window exists: from 1 to 10000 reports 10000. The dry
  ;; run therefore advances through the same windows a real run would.
  (info
   "\n>>>> SIMULATED >>>>>>>>>>>>>>>>\n"
   sql
   "\n"
   params
   "\n<<<<<<<<<<<<<<<")
  {:results [{:row-count (inc (- (:to params) (:from params)))}]})

;; initial and final are the MIN and MAX _row of #ToDelete. Each iteration binds from and to for
;; the next batch-size window, runs sql, and adds the reported row count. With dry-run the SQL is
;; logged through log-sql instead of run. Returns the total number of affected rows.
(defn- batch-execute
  "Executes f in a loop over `initial` to `final` of `batch-size` at a
  time, waiting `wait-ms` between batches."
  [conn table initial final sql {batch-size ::batch-size
                                 wait-ms ::wait-ms
                                 dry-run? ::dry-run?
                                 :as opts}]
  (trace "Invoking batch-execute" :table table :initial initial :final final :sql)
  ;; Both bounds are NULL when the selection inserted nothing, which gives 0 without touching the
  ;; database.
  (if-not (and initial final)
    (do
      (info "Found none")
      0)
    (let [sql-executor (if dry-run? log-sql execute-sql)
          total (inc (- final initial))]
      (info "Found" total)
      ;; Example: initial 1, final 25000 and batch-size 10000 give the windows 1-10000, 10001-20000
      ;; and 20001-30000. The last window reaches past final, but no _row exceeds final.
      (loop [so-far 0
             from initial
             to (+ initial batch-size -1)]
        (if-not (<= from final)
          so-far
          (let [rows-affected (-> (with-timing :info (format "%s : Executing" (timestamp))
                                    (sql-executor conn sql {:from from :to to}))
                                  :results
                                  first
                                  :row-count)]
            ;; Progress is the cumulative affected rows over the size of the row range, e.g. 10000
            ;; of 25000 prints 40.0%. Rows already gone when their batch runs lower the count, so
            ;; the final figure can stay under 100%.
            (infof "Affected %d %s rows. [ %d / %d (%.1f%%) ]\n"
                   rows-affected table (+ so-far rows-affected) total (-> (+ so-far rows-affected)
                                                                          double
                                                                          (/ total)
                                                                          (* 100)))
            ;; The pause also follows the last batch; the default is 4000 ms.
            (when wait-ms
              (Thread/sleep wait-ms))
            (recur (+ so-far rows-affected)
                   (+ from batch-size)
                   (+ to batch-size))))))))

;; When cascading a delete, we temporarily use the #ToDelete table to
;; contain the IDs but we need to instead update the IsDeleted field.
(defn- cascade-update
  [table]
  ;; Batch statement for cascade, kill-archived and retire-creatives. Instead of deleting, it sets
  ;; IsDeleted = 1 on the rows whose Id is in the current #ToDelete window, using batch-execute's
  ;; from/to slicing.
  (format
   "UPDATE ~{table/%s}
SET IsDeleted = 1
FROM ~{table/%s}
INNER JOIN #ToDelete
ON ~{table/%s}.Id = #ToDelete.Id1
WHERE _row BETWEEN ?{from} AND ?{to}"
   table table table))

;; Prefix inserted at ~{replica-prefix}. With a replica, the query text runs inside OPENQUERY on
;; the linked server, where tables are named with this database and schema; without one the prefix
;; is empty and tables are named bare.
(defn- replica-prefix
  "Returns a prefix for the link to the replica, if specified."
  [replica]
  (if replica
    "quavalor.dbo."
    ""))

;; Snapshot isolation gives the candidate selection a consistent view while it reads and fills
;; #ToDelete. It pairs with maybe-commit-tx at the end of the same batch.
(defn- maybe-start-tx
  "Returns SQL that will start a transaction, but only if we're not
  using the replica, since a linked query can't be in a snapshot TX."
  [replica]
  (if replica
    "/* Can't use transaction on linked server */"
    "  SET TRANSACTION ISOLATION LEVEL SNAPSHOT;
  BEGIN TRANSACTION;"))

(defn- maybe-commit-tx
  "Returns SQL that will commit a tx if necessary. See `maybe-start-tx`."
  [replica]
  (if replica
    ""
    "COMMIT"))

;; Without a replica this returns "--", which comments out the rest of its template line (the
;; "OPENQUERY start" note), so the template stays valid SQL. With a replica, the SELECT that
;; follows becomes the quoted query text of OPENQUERY, and the outer SELECT of columns feeds the
;; INSERT into #ToDelete.
(defn- maybe-start-openquery
  "If we're using the replica, emit the start of an OPENQUERY statement."
  [replica columns]
  (if replica
    (format "SELECT %s FROM OPENQUERY(%s, '" columns replica)
    "--"))

;; Closes the quote and parenthesis opened by maybe-start-openquery. Without a replica the same
;; "--" comments out the line.
(defn- maybe-end-openquery
  "If we're using the replica, emit the end of an OPENQUERY statement."
  [replica]
  (if replica
    "')"
    "--"))

;; Example: "'creative'" becomes "''creative''", which reads as 'creative' once the linked server
;; unquotes the OPENQUERY string.
(defn maybe-escape-quotes
  "If we're using the replica, replace ' with '' (since the OPENQUERY itself is in a
  single quote, requiring that all quotes inside it be escaped). This should be called
  for pieces of dynamic SQL inside the OPENQUERY."
  [replica sql]
  (if replica
    (str/replace sql "'" "''")
    sql))

;;;; END SQL utilities

(defn- cascade-soft-deletes
  "Cascade 'soft' deletes (IsDeleted = 1) through the hierarchy, so we
  can clean up without having to look up and down the whole thing."
  [conn {networks ::networks
         dry-run? ::dry-run?
         limit ::limit
         batch-size ::batch-size
         tables ::tables
         wait-ms ::wait-ms
         replica ::replica
         :as opts}]
  ;; For each network, and each child table in soft-delete-cascades order (parents first), finds up
  ;; to limit child rows not yet deleted whose parent, through the given column, has IsDeleted = 1.
  ;; Their IDs go into #ToDelete and cascade-update flags them in batches. Because earlier entries
  ;; run first, a deleted campaign reaches its flights before the ad step runs, so one run can
  ;; carry a deletion several levels down. Unlike clean, this step has no age check.
  (info "Cascading soft deletions")
  ;; --tables limits which child tables receive cascades; parent tables outside the list are still
  ;; read.
  (let [tables (if tables (set tables) nil)]
    (trace "replica-prefix" replica-prefix)
    (doseq [network-id networks]
      (log-network-name conn network-id)
      (doseq [[cascade-to cascades] soft-delete-cascades]
        (if (and tables (not (get tables cascade-to)))
          (infof "Skipping %s table.\n" cascade-to)
          (doseq [{cascade-from :table via :via} cascades]
            ;; The aliases let the network expression and joins, written with logical names, refer
            ;; to the two table copies used here: cascade_to and cascade_from.
            (let [aliases [[cascade-to "[cascade_to]"]
                           [cascade-from "[cascade_from]"]]
                  results (with-timing :info (format "Computing IDs of soft-deleted %s to cascade to %s\n" cascade-from cascade-to)
                            (execute-sql conn
                                         (format "DELETE FROM #ToDelete;
  %s
  INSERT INTO #ToDelete
  (ID1, ID2)
  %s -- OPENQUERY start, maybe
  SELECT top(%d) cascade_to.Id AS ID1, NULL AS ID2
  FROM ~{replica-prefix}~{table/%s} as cascade_to
  INNER JOIN ~{replica-prefix}~{table/%s} as cascade_from
  ON cascade_from.Id = cascade_to.%s
  %s -- Network joins
  WHERE %s = %d
  AND cascade_from.IsDeleted = 1
  AND (cascade_to.IsDeleted = 0 or cascade_to.IsDeleted IS NULL)
  OPTION (MAXDOP 1)
  %s -- OPENQUERY end, maybe;
  select min(_row), max(_row) from #ToDelete;
  %s"
                                                 (maybe-start-tx replica)
                                                 (maybe-start-openquery replica "ID1, ID2")
                                                 limit
                                                 cascade-to
                                                 cascade-from via
                                                 ;; The joins come from the child's deletion-schema
                                                 ;; entry and lead to the child's network column.
                                                 (join-sql
                                                  ;; Note: we remove any join with the "cascade-to"
                                                  ;; table, that way we don't get false positives
                                                  ;; where the cascade-from can't be found
                                                  ;; because of missing network.
                                                  (remove #(-> % :table #{cascade-to cascade-from}) (get-in table-info [cascade-to :joins]))
                                                  {:aliases aliases})
                                                 ;; The child's network expression with the aliases
                                                 ;; applied: for flight, "flight.NetworkId" becomes
                                                 ;; "[cascade_to].NetworkId". network-id and limit are
                                                 ;; formatted with %d, so both must be numbers; -main
                                                 ;; always supplies a limit.
                                                 (-> (get-in table-info [cascade-to :network])
                                                     (remap-aliases aliases)
                                                     (expand))
                                                 network-id
                                                 (maybe-end-openquery replica)
                                                 (maybe-commit-tx replica))
                                         {:network-id network-id
                                          :limit limit}
                                         {:replica-prefix (replica-prefix replica)}))
                  [min-row max-row] (first (:rows (last (:results results))))]
              ;; The last result set is the SELECT of MIN and MAX _row, and its first row gives the
              ;; batch bounds. When nothing qualified the bounds are nil, and batch-execute does
              ;; nothing.
              (batch-execute conn cascade-to min-row max-row (cascade-update cascade-to) opts))))))))

;;;; Main clean up stuff;

(defn- setup
  [opts]
  ;; Opens a jTDS connection with prepareSql=2 and creates #ToDelete in that session. Every later
  ;; statement must use the returned connection, because the temp table exists only there. The
  ;; table is created through a plain Statement so it outlives the statement that made it.
  (info "Connecting to " (::jdbc/hostname opts))
  (let [pool (jdbc/connection-source (assoc opts ::jdbc/provider :jtds
                                            ::jdbc/extra-properties {"prepareSql" "2"}))
        conn (jdbc/connect pool)]
    (info "Creating setup temp tables")
    ;; _row is an IDENTITY key, so each inserted candidate gets a rising number that the batch
    ;; windows slice. DELETE FROM #ToDelete does not reset the identity, so _row keeps rising
    ;; across tables; batches therefore start at MIN(_row), not at 1.
    (execute-sql-unprepared conn "CREATE TABLE #ToDelete (_row INT IDENTITY PRIMARY KEY, ID1 INT, ID2 INT NULL);")
    conn))

;; For each network and deletion-schema entry, selects up to limit IDs of rows no foreign key
;; points to and stores them in #ToDelete. delete-rows then deletes them in batches and archives
;; the listed columns. Hard mode adds no IsDeleted or age filter, so every unreferenced row of the
;; network in each listed table is removed. Soft mode adds the is-deleted-when joins and test, with
;; ~{age-limit} set to the negated --age.
(defn- clean
  "Deletes all entities from a network"
  [conn {wait-days ::soft-delete-days-to-wait
         batch-size ::batch-size
         :as opts
         wait-ms ::wait-ms
         limit ::limit
         mode ::clean-mode
         tables ::tables
         replica ::replica
         dry-run? ::dry-run?
         networks ::networks}]
  ;; if tables is specified, limit to those
  (let [tables (if tables
                 (set tables)
                 nil)
        clean-soft? (= mode :soft)]
    (doseq [network-id networks]
      (log-network-name conn network-id)
      (doseq [{:keys [network deletion-info table joins foreign-keys id is-deleted-when]} deletion-schema]
        (if (and tables (not (get tables table)))
          (infof "Skipping %s table.\n" table)
          ;; Tables without :foreign-keys get neither the anti-join nor its extra where clause.
          (let [[fk-join fk-where] (if foreign-keys
                                     (fk-constraints table foreign-keys)
                                     nil)
                deletion-joins (if clean-soft? (maybe-escape-quotes replica (join-sql (:joins is-deleted-when))) nil)
                deletion-where (if clean-soft? (expand (:where is-deleted-when)) nil)
                sql (or (if clean-soft? (get-in deletion-info [:override-sql :clean-soft]) clean-soft?)
                        (format
                         "DELETE FROM #ToDelete;
  %s
  INSERT INTO #ToDelete
  (ID1, ID2)
  %s -- OPENQUERY start, maybe
  SELECT top(~{limit}) %s
  FROM ~{replica-prefix}~{table/%s}
  %s -- join-sql
  %s -- deletion-join
  %s -- fk-join
  where %s = ~{network-id}
  %s -- FK where
  %s -- Deletion where
  OPTION (MAXDOP 1)
  %s -- OPENQUERY end, maybe;
  select min(_row), max(_row) from #ToDelete;
  %s"
                         (maybe-start-tx replica)
                         (maybe-start-openquery replica "ID1, ID2")
                         (id-select-columns table id)
                         table
                         (join-sql joins)
                         (or deletion-joins "/* No joins for soft->hard deletion */")
                         (if foreign-keys fk-join "/* No FK join needed */")
                         (expand network)
                         (if foreign-keys (str "AND " fk-where) "")
                         (if deletion-where
                           (str "AND (" deletion-where ")")
                           "/* No filter for IsDeleted */")
                         (maybe-end-openquery replica)
                         (maybe-commit-tx replica)))
                results (with-timing :info (format "%s : Identifying %s rows to delete" (timestamp) table)
                          ;; :age-limit is negated so is-deleted-where's DATEADD looks back: --age
                          ;; 7 gives DATEADD(day, -7, GETDATE()).
                          (execute-sql conn 
                                       sql
                                       {}
                                       {:network-id network-id
                                        :limit limit
                                        :age-limit (- wait-days)
                                        :replica-prefix (replica-prefix replica)}))
                [min-row max-row] (first (:rows (last (:results results))))]
            ;; The delete batches for this table finish before the next entry's candidates are
            ;; selected, which is what makes deletion-schema's child-before-parent order take
            ;; effect.
            (batch-execute conn table min-row max-row (delete-rows network-id table id) opts)))))))

;; Sets IsDeleted on archived flight and campaign rows of each network whose EntityVersion time is
;; older than the network's ArchiveDeletionDays. Candidates go through #ToDelete and are flagged in
;; batches by cascade-update, so they then follow the ordinary soft-delete path. A network with
;; NULL ArchiveDeletionDays gets a NULL threshold, the comparison never holds, and nothing is
;; selected.
(defn- kill-archived
  "'Kills' archived rows that have not been altered longer ago than
  `ArchiveDeletionDays` if specified for the network."
  [conn {networks ::networks
         limit ::limit
         batch-size ::batch-size
         tables ::tables
         wait-ms ::wait-ms
         dry-run? ::dry-run?
         replica ::replica
         :as opts}]
  ;; An empty intersection is still a set and so truthy. --tables without flight or campaign
  ;; therefore processes nothing here and does not fall back to both tables.
  (let [tables (or (if tables
                     (set/intersection tables-to-kill-archived
                                       (set tables))
                     nil)
                   tables-to-kill-archived)]
    (doseq [network-id networks
            table tables]
      (log-network-name conn network-id)
      ;; The bracketed table name (e.g. [flight]) is the alias in the FROM clause. The :network
      ;; expression from table-info is inserted unexpanded, so "flight.NetworkId" refers to that
      ;; alias.
      (let [{:keys [network joins]} (get table-info table)
            escaped-table (str "[" table "]")
            sql (format "/* Archival cleanup for ~{network-id} */
  DELETE FROM #ToDelete;
  %s;
  INSERT INTO #ToDelete
  (ID1, ID2)
  %s -- OPENQUERY start, maybe
  SELECT TOP(~{limit})
    %s.Id AS ID1, NULL as ID2
  FROM ~{replica-prefix}~{table/%s} AS %s
  %s -- join-sql
  INNER JOIN ~{replica-prefix}TheLounge_EntityVersion AS ev
  ON ev.NetworkId = ~{network-id}
   AND ev.EntityType = N%s
   AND ev.EntityId = %s.Id
  WHERE
  %s.IsArchived = 1
  AND ev.VersionedAt < DATEADD(day, -(select ArchiveDeletionDays FROM ~{replica-prefix}TheLounge_Network where ID = ~{network-id}), GETDATE())
  AND %s = ~{network-id}
  OPTION(RECOMPILE, MAXDOP 1);
  %s -- OPENQUERY end, maybe;
  SELECT MIN(_row), MAX(_row) from #ToDelete;
  %s
"
                        (maybe-start-tx replica)
                        (maybe-start-openquery replica "ID1, ID2")
                        escaped-table
                        table
                        escaped-table
                        (join-sql
                         joins)
                        ;; EntityType is written as an N'...' literal. With a replica the quotes
                        ;; are doubled because the text sits inside the OPENQUERY string.
                        (maybe-escape-quotes replica (str "'" table "'"))
                        escaped-table
                        escaped-table
                        network
                        (maybe-end-openquery replica)
                        (maybe-commit-tx replica))
            results (with-timing :info (format "%s : Identifying %s archived rows to kill." (timestamp) table)
                      (execute-sql conn
                                   sql
                                   {}
                                   {:limit limit
                                    :network-id network-id,
                                    :replica-prefix (replica-prefix replica)}))
            [min-row max-row] (first (:rows (last (:results results))))]
        (batch-execute conn table min-row max-row (cascade-update table) opts)))))

;; Same pattern as kill-archived, for creatives. For each network it selects creatives of the
;; network's advertisers that no ad references and whose EntityVersion time is older than
;; OrphanedCreativeDeletionDays, then flags them IsDeleted in batches. The inner EntityVersion join
;; drops creatives without a version row, and a NULL setting yields no candidates. The function
;; does not read retire-creatives?; -main decides whether to call it.
(defn- retire-creatives
  "'Kills' creatives rows that have no ads and not been altered longer
  ago than `retire-creatives-age`."
  [conn {retire-creatives? ::retire-creatives?
         batch-size ::batch-size
         :as opts
         wait-ms ::wait-ms
         limit ::limit
         tables ::tables
         replica ::replica
         dry-run? ::dry-run?
         networks ::networks}]
  (doseq [network-id networks]
    (log-network-name conn network-id)
    (let [sql (format "/* Creative cleanup for ~{network-id} */
  DELETE FROM #ToDelete;
  %s;
  INSERT INTO #ToDelete
  (ID1, ID2)
  %s
  SELECT TOP(~{limit})
    creative.Id AS ID1, NULL as ID2
  FROM ~{replica-prefix}TheLounge_Creative AS creative
  INNER JOIN ~{replica-prefix}TheLounge_Brand as advertiser
  ON creative.BrandId = advertiser.Id
  INNER JOIN ~{replica-prefix}TheLounge_EntityVersion AS ev
  ON ev.NetworkId = ~{network-id}
   AND ev.EntityType = N%s
   AND ev.EntityId = creative.Id
  LEFT JOIN ~{replica-prefix}TheLounge_PassCreative_Map as ad
  ON ad.CreativeId = creative.Id
  WHERE ev.VersionedAt < DATEADD(day, -(select OrphanedCreativeDeletionDays FROM ~{replica-prefix}TheLounge_Network where ID = ~{network-id}), GETDATE())
  AND advertiser.NetworkId = ~{network-id}
  AND ad.Id IS NULL
  OPTION(RECOMPILE, MAXDOP 1);
  %s
  SELECT MIN(_row), MAX(_row) from #ToDelete;
  %s
"
                      (maybe-start-tx replica)
                      (maybe-start-openquery replica "ID1, ID2")
                      ;; The quotes are doubled inside OPENQUERY, as in kill-archived.
                      (maybe-escape-quotes replica "'creative'")
                      (maybe-end-openquery replica)
                      (maybe-commit-tx replica))
          results (with-timing :info (format "%s : Identifying unused creative rows to kill." (timestamp))
                    (execute-sql conn
                                 sql
                                 {}
                                 {:network-id network-id
                                  :limit limit
                                  :replica-prefix (replica-prefix replica)}))
          [min-row max-row] (first (:rows (last (:results results))))]
      (batch-execute conn "creative" min-row max-row (cascade-update "creative") opts))))

;;; BEGIN daily clean up mode

(defn lock-file [file-path]
  ;; Tries a non-blocking exclusive lock on file-path, creating the file if needed. Returns the
  ;; FileLock, or nil when another process holds it or anything throws, including the
  ;; overlapping-lock error raised when this JVM already holds it; the file is then closed again.
  ;; Callers close the returned lock's channel, which releases the lock and closes the file; the
  ;; file itself stays.
  (try
    (let [file (io/file file-path)
          channel (.getChannel (RandomAccessFile. ^java.io.File file "rw"))]
      (or (try (.tryLock channel) (catch Throwable e nil))
          (.close channel))) (catch Throwable e nil))) ;; Any failure to obtain the lock is treated the same as not getting it.

;; Daily-mode rules per table key, read by build-delete-script. :entity-type enables the
;; EntityVersion age check and the EntityVersion purge. :network-query sets @networkid for tables
;; walked by id. :archive names the archive table and the columns copied before deletion. :cascades
;; are child tables flagged IsDeleted first, and they also block the delete while any child row
;; remains. :inhibitors are other references that defer the delete. :deletes are child rows removed
;; outright, nested ones first, and :updates are statements that clear references. A keyword :table
;; becomes a context placeholder; a string is used verbatim.
(def delete-cascades
  {:table/priority {:entity-type "priority"
                    :network-query "select top 1 @networkid = NetworkId from ~{table/priority} p join ~{table/channel} c on c.id = p.ChannelId where p.id = @id;\n"
                    :inhibitors [{:table :table/flight :where "PriorityId = @id"}]}
   :table/scheduled-report {:deletes [{:table :table/scheduled-report-email :where "ScheduledReportId = @id"
                                       :deletes [{:table "d from ~{table/scheduled-report-download} d join ~{table/scheduled-report-email} e on e.Id = d.ScheduledReportEmailId"
                                                  :where "e.ScheduledReportId = @id"}]}
                                      {:table :table/scheduled-report-run :where "ScheduledReportId = @id"
                                       :deletes [{:table "d from ~{table/scheduled-report-download} d join ~{table/scheduled-report-run} r on r.Id = d.ScheduledReportRunId"
                                                  :where "r.ScheduledReportId = @id"}]}]}
   :table/creative {:entity-type "creative"
                    :network-query "select top 1 @networkid = a.NetworkId from ~{table/advertiser} a join ~{table/creative} c on c.BrandId = a.Id and c.id = @id;\n"
                    :archive {:table "Deleted_Creative" :attributes (get archival-attributes "creative")}
                    :cascades [{:table :table/ad :where "CreativeId = @id"}
                               {:table :table/creative-content :where "CreativeId = @id"}]}
   :table/campaign {:entity-type "campaign"
                    :archive {:table "Deleted_Campaign" :attributes (get archival-attributes "campaign")}
                    :cascades [{:table :table/flight :where "CampaignId = @id"}
                               {:table :table/campaign :where "MediaPlanId = @id"}]}
   :table/ad {:entity-type "ad"
              :network-query "select top 1 @networkid = f.NetworkId from ~{table/ad} a join ~{table/flight} f on a.PassId = f.Id where a.id = @id;\n"}
   :table/flight {:entity-type "flight"
                  :archive {:table "Deleted_Flight" :attributes (get archival-attributes "flight")}
                  :cascades [{:table :table/ad :where "PassId = @id"}]
                  :inhibitors [{:table :table/site :where "SiteRemainderFlightId = @id"}]
                  :deletes [{:table :table/flight-category :where "PassId = @id"}
                            {:table :table/flight-timepart :where "PassId = @id"
                             :deletes [{:table "s from ~{table/flight-timepart-selection} s join ~{table/flight-timepart} t on t.Id = s.TimepartId"
                                        :where "t.PassId = @id"}]}
                            {:table :table/geometry :where "PassId = @id"}
                            {:table :table/geotargeting :where "PassId = @id"}
                            {:table :table/sitezone-targeting :where "PassId = @id"}]}
   :table/publisher-account {:inhibitors [{:table :table/site :where "PublisherAccountId = @id"}]}
   :table/advertiser {:entity-type "advertiser"
                      :archive {:table "Deleted_Advertiser" :attributes (get archival-attributes "advertiser")}
                      :cascades [{:table :table/campaign :where "BrandId = @id"}
                                 {:table :table/creative :where "BrandId = @id"}
                                 {:table :table/flight :where "BrandId = @id"}]
                      :deletes [{:table :table/brand-exclusion :where "BrandId = @id"}
                                {:table :table/brand-exclusion :where "ExcludeBrandId = @id"}
                                {:table :table/asset :where "AdvertiserId = @id"}]}
   :table/zone {:entity-type "zone"
                :network-query "select top 1 @networkid = coalesce(s.NetworkId, z.NetworkId) from ~{table/zone} z left join ~{table/site} s on s.id = z.SiteId where z.id = @id;\n"
                :archive {:table "Deleted_Zone" :attributes ["Id", "Name", "NetworkId", "SiteId"]}
                :updates []
                :inhibitors [{:table :table/flight :where "ZoneId = @id"}
                             {:table :table/sitezone-targeting :where "ZoneId = @id"}]}
   :table/channel {:entity-type "channel"
                   :archive {:table "Deleted_Channel" :attributes (get archival-attributes "channel")}
                   :deletes [{:table :table/ad-type-channel-map :where "RoomId = @id"}
                             {:table :table/channel-site :where "RoomId = @id"}]
                   :cascades [{:table :table/priority :where "ChannelId = @id"}]
                   :inhibitors [{:table :table/flight :where "RoomId = @id"}]}
   :table/site {:entity-type "site"
                :archive {:table "Deleted_Site" :attributes ["Id", "Title", "NetworkId", "PublisherAccountId"]}
                :cascades [{:table :table/zone :where "SiteId = @id"}]
                :deletes [{:table :table/channel-site :where "SiteId = @id"}
                          {:table :table/sitezone-targeting :where "SiteId = @id"}]
                :updates []
                :inhibitors [{:table :table/flight :where "SiteId = @id"}]}
   :table/creative-content {}
   :table/login {:deletes [{:table :table/login-advertiser :where "LoginId = @id"}
                           {:table :table/login-network :where "LoginId = @id"}
                           {:table :table/login-publisher :where "LoginId = @id"}]
                 :updates [{:table :table/campaign :update "update TheLounge_Campaign set SalespersonId = null where SalespersonId = @id;"}
                           {:table :table/scheduled-report :update "update TheLounge_ScheduledReport set LoginId = null where LoginId = @id"}]}})

;; Declares the T-SQL variables that the purge script and its nested fragments share. xact_abort on
;; makes a runtime error roll back and end the batch, and nocount on suppresses row-count messages.
;; The counters feed the summary row each script ends with.
(def cleanup-preamble
"set nocount on;
set xact_abort on;
declare @networkid int, @id bigint;
declare @considered_count int = 0, @deleted_count int = 0, @start datetime = GETDATE();
declare @cascades int = 0, @deferred int = 0, @delayed int = 0;
declare @cascade_count int = 0, @cascade_qty int, @delete_count int = 0, @delete_qty int;
")

;; Walks IsDeleted rows by ascending id and runs the ~{sql} fragment for each, until none remain or
;; ~{max-runtime} minutes have passed since @start. readpast skips rows locked by other sessions.
;; The closing SELECT is the one-row summary that daily-cascade-and-cleanup logs as column - value
;; lines.
(def isdeleted-by-id-cleanup-script
"  select @id = min(id)
    from ~{primary-table} with (readpast)
    where isDeleted = 1;
  while datediff(minute, @start, getdate()) < ~{max-runtime} and @id is not null
  begin
    ~{sql}
    select @id = min(id), @considered_count = @considered_count + 1 from ~{primary-table} with (readpast)
      where isDeleted = 1 and id > @id;
/*    if @considered_count % 10000 = 0
    begin
      print 'Id - ' + cast(@id as varchar) + '    Date - ' + cast(getdate() as varchar) +
            '    Duration - ' + cast(datediff(second, @start, getdate()) as varchar) +
            '    Considered - ' + cast(@considered_count as varchar)+
            '    Cascades - ' + cast(@cascades as varchar) +
            '    Deferred - ' + cast(@deferred as varchar) +
            '    Delayed - ' + cast(@delayed as varchar) +
            '    Deleted - ' + cast(@deleted_count as varchar);
    end*/
  end
select '~{primary-table}' \"table\", @id Id, getdate() Ended, datediff(second, @start, getdate()) Duration,
    @considered_count Considered, @cascades Cascaded, @deferred Deferred, @delayed Delayed, @deleted_count Deleted;")

;; Same walk as the by-id script, grouped by NetworkId. It steps through the networks that have
;; deleted rows in ascending order, and through ids within each, with @networkid set by the outer
;; loop for the fragments to use. The time limit is checked at both levels.
(def isdeleted-by-network-cleanup-script
"select @networkid = min(networkid) from ~{primary-table} where isDeleted = 1;
while datediff(minute, @start, getdate()) < ~{max-runtime} and @networkid is not null
begin
  select @id = min(id)
    from ~{primary-table} with (readpast)
    where networkid = @networkid and isDeleted = 1;
  while datediff(minute, @start, getdate()) < ~{max-runtime} and @id is not null
  begin
    ~{sql}
    select @id = min(id), @considered_count = @considered_count + 1 from ~{primary-table} with (readpast)
      where isDeleted = 1 and NetworkId = @networkid and id > @id;
/*    if @considered_count % 10000 = 0
    begin
      print 'Id - ' + cast(@id as varchar) + '    Date - ' + cast(getdate() as varchar) +
            '    Duration - ' + cast(datediff(second, @start, getdate()) as varchar) +
            '    Considered - ' + cast(@considered_count as varchar)+
            '    Cascades - ' + cast(@cascades as varchar) +
            '    Deferred - ' + cast(@deferred as varchar) +
            '    Delayed - ' + cast(@delayed as varchar) +
            '    Deleted - ' + cast(@deleted_count as varchar);
    end*/
  end
  select @networkid = min(NetworkId) from ~{primary-table} where isDeleted = 1 and NetworkId > @networkid;
end;
select '~{primary-table}' \"table\", @id Id, getdate() Ended, datediff(second, @start, getdate()) Duration,
    @considered_count Considered, @cascades Cascaded, @deferred Deferred, @delayed Delayed, @deleted_count Deleted;")

;; Wraps inner-sql in one loop per cascade that flags child rows IsDeleted 100 at a time. The loops
;; stop when no rows are left or 1,000,000 have been flagged for this entity across all cascades.
;; If anything was flagged, the entity counts in @cascades and inner-sql is skipped, so the parent
;; waits for a later pass after its children are purged. With no cascades, inner-sql runs as is.
(defn build-cascades
  "Builds the SQL to cascade isDeleted down to child tables. Also counts
  the affected entities to determine whether to proceed to the next step."
  [inner-sql cascades]
  (if (not (seq cascades))
    (str "  -- no cascades\n" inner-sql)
    (str (str/join "\n  " (concat ["  set @cascade_count = 0;"]
                                  (mapcat (fn [{t :table w :where}]
                                            ["set @cascade_qty = 1;"
                                             "while @cascade_qty > 0 and @cascade_count < 1000000"
                                             "begin"
                                             ;; The coalesce test excludes rows already flagged, so
                                             ;; @@rowcount counts only new flags and the loop ends
                                             ;; at 0. A NULL IsDeleted counts as not deleted.
                                             (format "  update top(100) ~{%s} set isDeleted = 1 where %s and coalesce(isDeleted, 0) <> 1;" t w)
                                             "  set @cascade_qty = @@rowcount;"
                                             "  set @cascade_count = @cascade_count + @cascade_qty;"
                                             "end"])
                                          cascades)
                                  ["if @cascade_count > 0"
                                   "  set @cascades = @cascades + @cascade_count"
                                   "else"
                                   "begin"
                                   inner-sql
                                   "end"])))))

;; Wraps inner-sql in a test for any inhibitor row; if one exists, the entity counts in @deferred
;; and waits for a later run. build-delete-script passes cascades and inhibitors together, so
;; children already flagged deleted still hold back their parent until they are physically gone.
(defn build-inhibitors
  "Builds the SQL to check to see if any child rows that would
  prohibit deleting the current entity exist."
  [inner-sql inhibitors]
  (if (not (seq inhibitors))
    (str "      -- no inhibitors\n" inner-sql)
    (str/join "\n    "
              [(str "  if (" (str/join "\n          OR " (map (fn [{t :table w :where}]
                                                               (format "exists (select 1 from ~{%s} where %s)" t w))
                                                             inhibitors)) ")")
                "  set @deferred = @deferred + 1;"
                "else"
                "begin"
                inner-sql
                "end"])))

;; Deletes child rows that have no cleanup of their own, 100 per statement. @delete_count is shared
;; by every loop for this entity: once 1,000,000 rows in total are removed, the remaining loops
;; stop and inner-sql is skipped, leaving the entity for a later run. Example: flight's timepart
;; selections are deleted before its timeparts because nested :deletes are emitted first.
(defn build-deletes
  "Builds the SQL to delete any child entities that do not have their
  own processing (i.e. no isDeleted of their own)."
  [inner-sql deletes]
  (if (not (seq deletes))
    (str "  -- no deletes\n" inner-sql)
    (str/join "\n      "
              (concat ["set @delete_count = 0;"]
                      (mapcat (fn delete-cmd [{t :table w :where deletes :deletes}]
                                (let [cmds ["set @delete_qty = 1;"
                                            "while @delete_qty > 0 and @delete_count < 1000000"
                                            "begin"
                                            ;; A string :table is already a full delete target such
                                            ;; as "s from ... join ..."; a keyword becomes a ~{...}
                                            ;; placeholder.
                                            (format "  delete top(100) from %s where %s;" (if (string? t) t (str "~{" t "}")) w)
                                            "  set @delete_qty = @@ROWCOUNT;"
                                            "  set @delete_count = @delete_count + @delete_qty;"
                                            "end"]]
                                  ;; Nested deletes run before the parent delete
                                  (if deletes
                                    ;; The fn is named so it can recurse into nested :deletes and
                                    ;; emit them ahead of their parent's loop.
                                    (concat (mapcat delete-cmd deletes) cmds)
                                    cmds)))
                              deletes)
                      ["if @delete_count < 1000000"
                       "begin"
                       inner-sql
                       "end"]))))

;; Emits each :update statement verbatim, in order, ahead of inner-sql. An empty vector, such as
;; zone's, counts as no updates.
(defn build-updates
  "Builds the SQL to update child entities to remove FK links
  that would prevent deleting the current entity."
  [inner-sql updates]
  (if (not (seq updates))
    (str "      -- no updates\n" inner-sql)
    (str/join "\n      " (concat (map :update updates) [inner-sql]))))

;; Copies the configured columns of the row being purged, plus getdate() as DeletedAt, into
;; archive.dbo.<table>, just ahead of inner-sql's delete. :network-id maps to the NetworkId column
;; with the value @networkid. Example for creative: insert into archive.dbo.Deleted_Creative (Id,
;; Title, BrandId, DeletedAt) select Id, Title, BrandId, getdate() from the primary table where Id
;; = @id.
(defn build-archive
  "Builds the SQL to copy some data to the archive database."
  [inner-sql primary-table {:keys [table attributes] :as archive}]
  (if (not archive)
    (str "      -- no archive\n" inner-sql)
    (str (format "      insert into archive.dbo.%s (%s, DeletedAt) select %s, getdate() from ~{%s} where Id = @id;\n"
                 table
                 (str/join ", " (map #(if (= :network-id %) "NetworkId" %) attributes))
                 (str/join ", " (map #(if (= :network-id %) "@networkid" %) attributes))
                 primary-table)
         inner-sql)))

;; Runs get-network-query first to set @networkid. The entity is then skipped, counting @delayed,
;; while its EntityVersion time falls within ~{wait-days} days. Example with wait-days 7: a row
;; versioned 3 days ago is later than seven days back, so it is delayed. With no version row the
;; subquery yields NULL, the test is not true, and the else branch goes on.
(defn build-entity-version
  "Builds the SQL to check the entityversion table to ensure enough
  time has passed."
  [inner-sql entity-type get-network-query]
  (if (not entity-type)
    (str "      -- no entity-type\n" inner-sql)
    (str/join "\n      " [(or get-network-query "")
                          (str "if (select versionedAt from ~{table/entity-version} where NetworkId = @networkid and EntityType = '" entity-type
                               "' and EntityId = @id) > dateadd(day, -~{wait-days}, getdate())\n        set @delayed = @delayed + 1;\n      else\n      begin")
                          inner-sql
                          "end"])))

;; Format template, with three %s for the archive table, that removes archive rows whose id still
;; exists in the primary table, one id at a time, before the purge loop starts. An entity archived
;; earlier but still present loses its old archive row and gets a new one when build-archive runs
;; at its real deletion.
(def reset-archive-script
"select @id = min(d.id)
  from archive.dbo.%s d join ~{primary-table} p (nolock) on p.id = d.id;
while @id is not null
begin
  delete from archive.dbo.%s where id = @id;
  select @id = min(d.id)
    from archive.dbo.%s d join ~{primary-table} p (nolock) on p.id = d.id
    where p.id > @id;
end
")

;; Returns a pair. The first is the outer script: preamble, optional archive reset, and the by-id
;; or by-network loop, still holding ~{sql}, ~{primary-table} and ~{max-runtime}. The second is the
;; per-entity fragment, already expanded against context, which the caller puts into ~{sql}.
;; Nesting from the outside in: cascades, inhibitors, age check, child deletes, reference updates,
;; archive copy, then the delete of @id, so each step runs only if every enclosing check passed.
(defn build-delete-script
  "Builds the SQL that cascades and purges entities one at a time."
  [context table rules]
  (let [{:keys [entity-type cascades updates deletes inhibitors archive network-query]
         :or {network-query ""}} rules
        script (if (#{:table/priority :table/creative :table/ad :table/zone :table/creative-content :table/login} table)
                 isdeleted-by-id-cleanup-script
                 isdeleted-by-network-cleanup-script)
        sql (build-cascades
                (build-inhibitors
                    (build-entity-version
                        (build-deletes
                            (build-updates
                                (build-archive "      delete from ~{primary-table} where id = @id;\n        set @deleted_count = @deleted_count + 1;\n"
                                               table
                                               archive)
                                updates) 
                            deletes)
                        entity-type
                        network-query)
                    (concat cascades inhibitors))
            cascades)]
    [(str cleanup-preamble
          ;; Only tables with :archive get the reset, which is placed before the loop script.
          (when archive
            (let [archive-table (:table archive)]
              (format reset-archive-script archive-table archive-table archive-table)))
          script)
     (first (jdbc/prepare-sql sql context))]))

;; For each network with ArchiveDeletionDays set, walks its IsArchived rows by id, until
;; ~{max-runtime} minutes pass. Rows whose EntityVersion time is earlier than now minus that many
;; days get IsDeleted = 1, and rows without a version row compare as NULL and are left alone. The
;; update repeats the isArchived and not-already-deleted tests, so @updated_count counts only real
;; changes.
(def kill-archived-script
"set nocount on;
declare @networkid integer, @start datetime = getdate(), @threshold datetime, @id integer, @considered_count integer = 0, @updated_count integer = 0;
select @networkid = min(id) from TheLounge_Network where ArchiveDeletionDays is not null;

while datediff(minute, @start, getdate()) < ~{max-runtime} and @networkid is not null
begin
  select @threshold = dateadd(day, -ArchiveDeletionDays, getdate())
    from TheLounge_Network where id = @networkid;
  select @id = min(id)
    from ~{primary-table} with (readpast)
    where isArchived = 1 and networkid = @networkid;
  while datediff(minute, @start, getdate()) < ~{max-runtime} and @id is not null
  begin
    if (select versionedAt from TheLounge_EntityVersion
          where NetworkId = @networkid
            and entityType = '~{entity-type}'
            and entityId = @id) < @threshold
    begin
      update ~{primary-table} set isDeleted = 1 where id = @id and isArchived = 1 and coalesce(isDeleted, 0) <> 1;
      set @updated_count = @updated_count + @@rowcount;
    end

    select @id = min(id), @considered_count = @considered_count + 1 from ~{primary-table} with (readpast)
      where isArchived = 1 and NetworkId = @networkid and id > @id;

/*    if @considered_count % 10000 = 0
    begin
      print 'Id - ' + cast(@id as varchar) +
            '    Date - ' + cast(getdate() as varchar) +
            '    Duration - ' + cast(datediff(second, @start, getdate()) as varchar) +
            '    Considered - ' + cast(@considered_count as varchar)+
            '    Updated - ' + cast(@updated_count as varchar);
    end*/
  end
  select @networkid = min(Id) from TheLounge_Network where ArchiveDeletionDays is not null and Id > @networkid;
end;
select '~{primary-table}' \"table\", @id Id, getdate() Ended, datediff(second, @start, getdate()) Duration,
    @considered_count Considered, @updated_count Deleted;")

;; For each network with OrphanedCreativeDeletionDays set, walks each advertiser's creatives by id
;; and flags IsDeleted on those with no row in the ad map and an EntityVersion time older than the
;; threshold. The time limit is checked on the network and creative loops but not on the advertiser
;; loop. Once it passes, the remaining advertisers of the current network are stepped through
;; without any creative being examined.
(def retire-creatives-script
"set nocount on;
declare @networkid integer, @start datetime = getdate(), @threshold datetime, @advertiser integer, @id integer, @considered_count integer = 0, @updated_count integer = 0;
select @networkid = min(id) from TheLounge_Network where OrphanedCreativeDeletionDays is not null;

while datediff(minute, @start, getdate()) < ~{max-runtime} and @networkid is not null
begin
  select @threshold = dateadd(day, -OrphanedCreativeDeletionDays, getdate())
    from TheLounge_Network where id = @networkid;
  select @advertiser = min(Id) from TheLounge_Brand where NetworkId = @networkid;
  while @advertiser is not null
  begin
    select @id = min(c.id)
      from ~{primary-table} c
      where BrandId = @advertiser;
    while datediff(minute, @start, getdate()) < ~{max-runtime} and @id is not null
    begin
      if not exists (select * from TheLounge_PassCreative_Map where CreativeId = @id) and
          (select versionedAt from TheLounge_EntityVersion
            where NetworkId = @networkid
              and entityType = '~{entity-type}'
              and entityId = @id) < @threshold
      begin
        update ~{primary-table} set isDeleted = 1 where id = @id and coalesce(isDeleted, 0) <> 1;
        set @updated_count = @updated_count + @@rowcount;
      end

      select @id = min(c.id), @considered_count = @considered_count + 1 from ~{primary-table} as c
        where c.BrandId = @advertiser and c.id > @id;

  /*    if @considered_count % 10000 = 0
      begin
        print 'Network - ' + cast(@networkid as varchar) +
              '    Advertiser - ' + cast(@advertiser as varchar) +
              '    Id - ' + isnull(cast(@id as varchar), 'null' +
              '    Date - ' + cast(getdate() as varchar) +
              '    Duration - ' + cast(datediff(second, @start, getdate()) as varchar) +
              '    Considered - ' + cast(@considered_count as varchar)+
              '    Updated - ' + cast(@updated_count as varchar);
      end*/
    end
    select @advertiser = min(Id) from TheLounge_Brand where NetworkId = @networkid and Id > @advertiser;
  end
  select @networkid = min(Id) from TheLounge_Network where OrphanedCreativeDeletionDays is not null and Id > @networkid;
end;
select '~{primary-table}' \"table\", @id Id, getdate() Ended, datediff(second, @start, getdate()) Duration,
    @considered_count Considered, @updated_count Deleted;")

;; For each delete-cascades entry, in the map's iteration order, takes a lock file for the table.
;; It then runs the kill-archived script for flight and campaign, the retire-creatives script for
;; creative, and finally the purge script from build-delete-script, so flags set by the first two
;; are visible to that table's purge. In dry-run mode each script is logged instead of run. context
;; must hold db-context's table names, because table-name is looked up there.
(defn daily-cascade-and-cleanup
  [context conn tables]
  (doseq [[table {:keys [entity-type] :as rules}] tables]
    (let [table-name (get context table)
          lock-file-name (str "/tmp/cleanup-" table-name ".lock")
          lock (lock-file lock-file-name)]
      (if lock
        (try
          (when (get tables-to-kill-archived-keys table)
            (infof "Killing Archived in %s\n" table-name)
            (let [command (first (jdbc/prepare-sql kill-archived-script (assoc context :primary-table table-name :entity-type entity-type)))]
              (if (:elrolin.db-cleanup.main/dry-run? context)
                (info command)
                (let [results (jdbc/execute conn command)
                      result (first (:results results))
                      row (first (seq (:rows result)))]
                  ;; Pairs the first result set's column names with its first row, giving lines
                  ;; such as "Deleted - <tab>12". map stops at the shorter sequence, so an empty
                  ;; result logs nothing.
                  (info (str/join "\n" (map (fn [a b] (str a " - \t" b)) (:columns result) row)))))))
          (when (get tables-to-retire-creatives-keys table)
            (infof "Retiring creatives in %s\n" table-name)
            (let [command (first (jdbc/prepare-sql retire-creatives-script (assoc context :primary-table table-name :entity-type entity-type)))]
              (if (:elrolin.db-cleanup.main/dry-run? context)
                (info command)
                (let [results (jdbc/execute conn command)
                      result (first (:results results))
                      row (first (seq (:rows result)))]
                  (info (str/join "\n" (map (fn [a b] (str a " - \t" b)) (:columns result) row)))))))
          (infof "Purging %s\n" table-name)
          (let [[script sql] (build-delete-script (assoc context :primary-table table-name) table rules)
                command (first (jdbc/prepare-sql script (assoc context :sql sql :primary-table table-name)))]
            (if (:elrolin.db-cleanup.main/dry-run? context)
              (info command)
              (let [results (jdbc/execute conn command)
                    result (first (:results results))
                    row (first (seq (:rows result)))]
                (info (str/join "\n" (map (fn [a b] (str a " - \t" b)) (:columns result) row))))))
          (finally
            ;; After we close the lock's channel, the next run will be allowed to lock it again.
            (.close (.channel ^FileLock lock))))
        (infof "Another process is already working on %s. Skipping.\n" table-name)))))

;; For one entity type, deletes EntityVersion rows older than ~{retention-days} days whose entity
;; no longer exists in ~{source-table}, 100 at a time per network. The ids captured in @ids are
;; used to remove the matching NetworkVersion rows. @id moves to the highest id deleted; when a
;; batch deletes nothing, max over the empty @ids is NULL and that network is done.
(def purge-entity-version-script
"set nocount on;
set xact_abort on;
declare @networkid int, @id bigint;
declare @deleted_count int = 0, @start datetime = getdate();
declare @lasttime datetime = @start;
  select @networkid = min(networkid) from TheLounge_EntityVersion where EntityType = '~{entity-type}';
declare @ids table (id bigint not null);
  while datediff(minute, @start, getdate()) < ~{max-runtime} and @networkid is not null
begin
  set @id = 0;
  while datediff(minute, @start, getdate()) < ~{max-runtime} and @id is not null
  begin
    delete from @ids;
    delete top (100)
      from ev
      output deleted.EntityId into @ids
      from TheLounge_EntityVersion(readpast) ev left join ~{source-table}(nolock) c on c.id = ev.entityId
      where ev.NetworkId = @networkid and EntityType = '~{entity-type}' and c.id is null and ev.EntityId > @id
        and ev.VersionedAt < dateadd(day, -~{retention-days}, getdate());
    delete from TheLounge_NetworkVersion
      from TheLounge_NetworkVersion n join @ids i on n.NetworkId = @networkid and n.EntityType = '~{entity-type}' and n.EntityId = i.id;
    select @id = max(id), @deleted_count = @deleted_count + count(*) from @ids;

/*    if (datediff(SECOND, @lasttime, getdate()) >= 10)
    begin
      print 'NetworkId - ' + cast(@networkid as varchar) +
            '    Id - ' + cast(ISNULL(@id, 0) as varchar) + '    Date - ' + cast(getdate() as varchar) +
            '    Duration - ' + cast(datediff(second, @start, getdate()) as varchar) +
            '    Deleted - ' + cast(@deleted_count as varchar);
      set @lasttime = getdate();
    end;*/
  end;
  select @networkid = min(NetworkId) from TheLounge_EntityVersion where NetworkId > @networkid and EntityType = '~{entity-type}';
end;
  select 'TheLounge_EntityVersion - ~{entity-type}' \"table\", @id Id, getdate() Ended, datediff(second, @start, getdate()) Duration,
    @deleted_count Deleted;")

;; Runs purge-entity-version-script once for each delete-cascades entry with an :entity-type, each
;; under its own lock file, checking existence against the entry's physical table. The lock name
;; depends only on the entity type, and each entity type occurs once in delete-cascades.
(defn cleanup-entity-version
  "Purges the EntityVersion and NetworkVersion tables by entity type."
  [context conn tables]
  (doseq [[table {entity-type :entity-type}] tables]
    (when entity-type
      (let [lock-file-name (str "/tmp/cleanup-entityversion" entity-type ".lock")
            lock (lock-file lock-file-name)]
        (if lock
          (try
            (info (str "Purging " entity-type " from EntityVersion."))
            (let [script (first (jdbc/prepare-sql purge-entity-version-script (assoc context :source-table (get context table) :entity-type entity-type)))]
              (if (:elrolin.db-cleanup.main/dry-run? context)
                (info script)
                (let [results (jdbc/execute conn script)
                      result (first (:results results))
                      row (first (seq (:rows result)))]
                  (info (str/join "\n" (map (fn [a b] (str a " - \t" b)) (:columns result) row))))))
            (finally
              (.close (.channel ^FileLock lock))))
          (infof "Another process is already working on entity-version-%s. Skipping.\n" entity-type))))))

;; Deletes archive rows older than ~{retention-days} days, grouped by BrandId and walked by id,
;; until ~{max-runtime} minutes pass. It is used for the creative archive, whose archived columns
;; include BrandId but not NetworkId.
(def cleanup-archive-by-brand-script
"set nocount on;
declare @brand int, @id bigint, @count int, @start datetime;
select @brand = min(BrandId), @count = 0, @start = GETDATE() from ~{archive-table};
while datediff(minute, @start, getdate()) < ~{max-runtime} and @brand is not null
begin
  select @id = min(id)
    from ~{archive-table} with (readpast)
    where BrandID = @brand and datediff(day, DeletedAt, getdate()) > ~{retention-days};
  while datediff(minute, @start, getdate()) < ~{max-runtime} and @id is not null
  begin
    delete from ~{archive-table} where id = @id;
    select @id = min(id), @count = @count + 1 from ~{archive-table} with (readpast)
      where BrandID = @brand and id > @id and datediff(day, DeletedAt, getdate()) > ~{retention-days};
  end
  select @brand = min(BrandId) from ~{archive-table} where BrandID > @brand;
end
select @brand Brand, @id Id, getdate() Ended, datediff(second, @start, getdate()) Duration, @count Count;")

;; Same purge grouped by NetworkId, for archive tables that store it. datediff(day, DeletedAt,
;; getdate()) > 30 needs 31 day boundaries to have passed before a row is deleted.
(def cleanup-archive-by-network-script
"set nocount on;
declare @network int, @id bigint, @count int, @start datetime;
select @network = min(networkId), @count = 0, @start = GETDATE() from ~{archive-table};
while datediff(minute, @start, getdate()) < ~{max-runtime} and @network is not null
begin
  select @id = min(id)
    from ~{archive-table} with (readpast)
    where NetworkID = @network and datediff(day, DeletedAt, getdate()) > ~{retention-days};
  while datediff(minute, @start, getdate()) < ~{max-runtime} and @id is not null
  begin
    delete from ~{archive-table} where id = @id;
    select @id = min(id), @count = @count + 1 from ~{archive-table} with (readpast)
      where NetworkID = @network and id > @id and datediff(day, DeletedAt, getdate()) > ~{retention-days};
  end
  select @network = min(NetworkId) from ~{archive-table} where NetworkID > @network;
end
select @network Network, @id Id, getdate() Ended, datediff(second, @start, getdate()) Duration, @count Count;")

;; Purges each archive table named by the values of tables, under a lock named after the table.
;; Only Deleted_Creative uses the by-brand script.
(defn cleanup-archive
  [context conn tables]
  (doseq [[_ table-name] tables]
    (let [lock-file-name (str "/tmp/" table-name ".lock")
          lock (lock-file lock-file-name)]
      (if lock
        (try
          (infof "Purging %s\n" table-name)
          (let [base-script (if (#{"archive.dbo.Deleted_Creative"} table-name)
                              cleanup-archive-by-brand-script
                              cleanup-archive-by-network-script)
                script (first (jdbc/prepare-sql base-script (assoc context :archive-table table-name)))]
            (if (:elrolin.db-cleanup.main/dry-run? context)
              (info script)
              (let [results (jdbc/execute conn script)
                    result (first (:results results))
                    row (first (seq (:rows result)))]
                (info (str/join "\n" (map (fn [a b] (str a " - \t" b)) (:columns result) row))))))
          (finally
            (.close (.channel ^FileLock lock))))
        (infof "Another process is already working on %s. Skipping.\n" table-name)))))

;; For each network in the audit log, removes operations older than its AuditLogRetentionDays, or
;; 100 days when that is unset, oldest timestamp first. Each operation's AffectedEntityAttribute
;; rows go 100 at a time until a short batch shows none are left, then the operation itself goes. A
;; network is done once its oldest remaining At is newer than the cutoff. This script has no
;; max-runtime limit.
(def cleanup-audit-log-script
"set nocount on;
declare @network integer, @op UNIQUEIDENTIFIER;
declare @retention integer;
declare @at datetime, @upto datetime;
declare @delcount integer;
declare @operations integer = 0, @attributes integer = 0, @start datetime = getdate();

select @network = min(NetworkId) from audit.dbo.Operation;

while @network is not null
begin
  select @retention = coalesce(AuditLogRetentionDays, 100)
    from TheLounge_Network where id = @network;
  set @upto = dateadd(day, -@retention, getdate());

  select @at = min(at)
    from audit.dbo.Operation
    where NetworkId = @network and [At] < @upto;

  while @at is not null
  begin
    select @op = min(Id) from audit.dbo.Operation
      where networkid = @network and [At] = @at;

    while @op is not null
    begin
      set @delcount = 100;
      while @delcount = 100
      begin
        delete top(100) from audit.dbo.AffectedEntityAttribute
          where NetworkId = @network and OperationId = @op;
        set @delcount = @@rowcount;
        set @attributes = @attributes + @delcount;
      end;

      delete from audit.dbo.Operation where id = @op;

      set @operations = @operations + 1;

      select @op = min(Id)
        from audit.dbo.Operation
        where networkid = @network and [At] = @at and id > @op;
/*
      if @operations % 1000 = 0
      begin
        print cast(getdate() as varchar) +
          '     Duration - ' + coalesce(cast(datediff(second, @start, getdate()) as varchar), 'null') +
          '     Network - ' + coalesce(cast(@network as varchar), 'null') +
          '     At - ' + coalesce(cast(@at as varchar), 'null') +
          '     Ops deleted - ' + coalesce(cast(@operations as varchar), 'null') +
          '     Attrs deleted - ' + coalesce(cast(@attributes as varchar), 'null');
      end
*/
    end
    select @at = min(at) from audit.dbo.Operation
      where NetworkId = @network;
    if @at > @upto
      set @at = null;
  end
/*  print cast(getdate() as varchar) +
        '     Duration - ' + cast(datediff(second, @start, getdate()) as varchar) +
        '     Network - ' + cast(@network as varchar) +
        '     Ops deleted - ' + cast(@operations as varchar) +
        '     Attrs deleted - ' + cast(@attributes as varchar);
*/
  select @network = min(NetworkId) from audit.dbo.Operation where NetworkId > @network;
end
select getdate(), datediff(second, @start, getdate()) duration,
    @operations DelOps, @attributes DelAttr;")

;; Deletes AffectedEntityAttribute rows older than a fixed 101 days, whatever their operation, one
;; At value at a time in batches of 100. Progress prints each time the running total crosses
;; another multiple of 10,000: going from 9,950 to 10,050 changes @attributes / 10000 from 0 to 1,
;; so it prints once.
(def sweep-audit-attributes-script
"set nocount on;
declare @at datetime, @upto datetime = dateadd(day, -101, getdate());
declare @delcount integer;
declare @attributes integer = 0, @start datetime = getdate();
declare @lastcount integer = 0;

select @at = min(at)
  from audit.dbo.AffectedEntityAttribute
  where [At] < @upto;

while @at is not null
begin
  set @delcount = 100;
  while @delcount = 100
  begin
    delete top(100) from audit.dbo.AffectedEntityAttribute
      where at = @at;
    select @delcount = @@rowcount;
    set @attributes = @attributes + @delcount;
  end;

  if @attributes / 10000 != @lastcount
  begin
    print cast(getdate() as varchar) +
      '     Duration - ' + coalesce(cast(datediff(second, @start, getdate()) as varchar), 'null') +
      '     At - ' + coalesce(cast(@at as varchar), 'null') +
      '     Attrs deleted - ' + coalesce(cast(@attributes as varchar), 'null');
    set @lastcount = @attributes / 10000;
  end
  select @at = min(at) from audit.dbo.AffectedEntityAttribute
    where [At] < @upto;
end
select getdate(), datediff(second, @start, getdate()) duration, @attributes DelAttr;")

;; Runs the two audit scripts one after the other, each under its own lock, so a run busy with one
;; does not block the other. Neither script has context placeholders, so each is executed as
;; written.
(defn cleanup-audit-log
  [context conn]
  (let [lock-file-name "/tmp/Operation.lock"
        lock (lock-file lock-file-name)]
    (if lock
      (try
        (info "Purging audit.dbo.Operation\n")
        (if (:elrolin.db-cleanup.main/dry-run? context)
          (info cleanup-audit-log-script)
          (let [results (jdbc/execute conn cleanup-audit-log-script)
                result (first (:results results))
                row (first (seq (:rows result)))]
            (info (str/join "\n" (map (fn [a b] (str a " - \t" b)) (:columns result) row)))))
        (finally
          (.close (.channel ^FileLock lock))))
      (info "Another process is already working on audit.dbo.Operation. Skipping.")))
  (let [lock-file-name "/tmp/AffectedEntityAttribute.lock"
        lock (lock-file lock-file-name)]
    (if lock
      (try
        (info "Purging audit.AffectedEntityAttribute\n")
        (if (:elrolin.db-cleanup.main/dry-run? context)
          (info sweep-audit-attributes-script)
          (let [results (jdbc/execute conn sweep-audit-attributes-script)
                result (first (:results results))
                row (first (seq (:rows result)))]
            (info (str/join "\n" (map (fn [a b] (str a " - \t" b)) (:columns result) row)))))
        (finally
          (.close (.channel ^FileLock lock))))
      (info "Another process is already working on audit.dbo.AffectedEntityAttribute. Skipping."))))

;; Daily entry point. Returns exit status 6 when a retention setting is absent. Otherwise it runs
;; four phases in order and returns 0: table purges, EntityVersion purge, archive purge, audit-log
;; purge. ~{max-runtime} is --batch-time minutes (default 1380) and limits each script separately,
;; since each starts its own clock.
(defn cleanup-daily
  [{::keys [soft-delete-days-to-wait archive-retention-days ev-retention-days batch-time]
    :as context}
   conn]
  (cond
    (nil? soft-delete-days-to-wait)
    (do (info "--wait-days must be specified for daily mode.")
        6)
    (nil? archive-retention-days)
    (do (info "--archive-retention-days must be specified for daily mode.")
        6)
    (nil? ev-retention-days)
    (do (info "--ev-retention-days must be specified for daily mode.")
        6)
    :else
    (let [context (assoc context :max-runtime batch-time)]
      ;; Entities are purged first, so the EntityVersion rows of entities removed now can be purged
      ;; once they pass --ev-age.
      (daily-cascade-and-cleanup (assoc context :wait-days soft-delete-days-to-wait) conn delete-cascades)
      (cleanup-entity-version (assoc context :retention-days ev-retention-days) conn delete-cascades)
      (cleanup-archive (assoc context :retention-days archive-retention-days) conn archival-tables)
      (cleanup-audit-log context conn)
      0)))

;; Rebinds the logger vars declared at the top with def at run time. Each pair gets the
;; println/printf helpers when level reaches its threshold, and otherwise a function that ignores
;; its arguments and returns nil. It must run before any logging, because the declared vars are
;; unbound until then.
(defn- set-debug-level
  [level]
  (let [nop (constantly nil)]
    (if (<= INFO level)
      (do (def info println*)
          (def infof printf*))
      (do (def info nop) 
          (def infof nop)))
    (if (<= DEBUG level)
      (do (def debug println*)
          (def debugf printf*))
      (do (def debug nop)
          (def debugf nop)))
    (if (<= TRACE level)
      (do (def trace println*)
          (def tracef printf*))
      (do (def trace nop)
          (def tracef nop)))))

;; Exit codes: 42 for parse errors, 1 for help, 2 for missing connection options, 4 for an unknown
;; table or nothing to do, 3 for no networks, 6 for missing daily settings, 0 for success and 99
;; for any exception. Daily mode is checked before the table and network checks, so it needs
;; neither --tables nor --networks.
(defn -main
  [& args]
  (let [{:keys [options summary errors]} (cli/parse-opts args cli-options)]
    (set-debug-level (:elrolin.db-cleanup.main/debug-level options))
    (trace options)
    (let [{help? ::help
           cascade? ::cascade?
           kill-archived? ::kill-archived?
           retire-creatives? ::retire-creatives?
           mode ::clean-mode} options
          options (-> options
                      ;; A default limit of 100,000,000 keeps TOP(~{limit}) and the %d formats
                      ;; valid when --limit is absent.
                      (update ::limit #(or % 100000000))
                      (assoc ::jdbc/extra-properties {"prepareSql" 2}))
          status (try
                   (cond
                     (seq errors) (do
                                    (doseq [error errors] (println error))
                                    42)

                     help? (do
                             (println "Clean up entities in the database")
                             (println)
                             (println "Options:")
                             (println)
                             (println summary)
                             1)

                     ;; Apart from port and application name, the connection options have no
                     ;; defaults, so these four must be given in every mode.
                     (some nil? (map #(get options %)
                                     [::jdbc/hostname ::jdbc/database ::jdbc/user ::jdbc/password])) (do
                                                                                                        (println "Missing required database options")
                                                                                                        (println)
                                                                                                        (println summary)
                                                                                                        2)

                     (= mode :archive) (let [conn (setup options)]
                                         (cleanup-archive options conn (sort (vals archival-tables))))

                     (= mode :daily) (let [conn (setup options)]
                                       (cleanup-daily (merge db-context options) conn))

                     ;; --tables may name only deletion-schema tables; an empty set difference
                     ;; means every given name is known.
                     (seq (set/difference (set (::tables options)) (set (map :table deletion-schema)))) (do
                                                                                                         (println "Invalid table. Valid tables are" (map :table deletion-schema))
                                                                                                         (println)
                                                                                                         (println summary)
                                                                                                         4)

                     (not (contains? options ::networks)) (do
                                                            (println "A list of networks must be provided")
                                                            (println)
                                                            (println summary)
                                                            3)

                     ;; The steps run in this fixed order, so rows flagged by kill-archived and
                     ;; retire-creatives are cascaded and then seen by clean in the same run. All
                     ;; of them use the connection from setup and its #ToDelete table.
                     (or cascade? mode kill-archived? retire-creatives?) (let [conn (setup options)]
                                                                           (when kill-archived?
                                                                             (kill-archived conn options))
                                                                           (when retire-creatives?
                                                                             (retire-creatives conn options))
                                                                           (when cascade?
                                                                             (cascade-soft-deletes conn options))
                                                                           (when mode
                                                                             (clean conn options))
                                                                           0)

                     :else (do
                             (println "Nothing to do - no cleaning activity was specified.")
                             4))
                   (catch Exception e
                     (info e)
                     99))]
      ;; shutdown-agents runs before System/exit, which ends the JVM with the chosen branch's
      ;; status code.
      (shutdown-agents)
      (System/exit status))))
