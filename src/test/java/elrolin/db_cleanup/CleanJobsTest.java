/*
 * Runs the packaged program in hard and soft clean modes, as a dry run, against a replica and at
 * several debug levels, all against one shared StandIn process, and checks both the program's
 * output and the SQL text that process received. Each test goes through clean, which puts a fixed
 * set of options ahead of the test's own, so a test's arguments come after those defaults. The
 * dry-run test also loads the program's namespace into this JVM and calls two of its functions
 * directly.
 */
package elrolin.db_cleanup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import clojure.java.api.Clojure;
import clojure.lang.IFn;
import clojure.lang.Keyword;
import clojure.lang.PersistentHashMap;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/** Hard and soft cleans, dry runs, the replica and the debug levels against the SQL Server stand-in. */
public class CleanJobsTest {
  /**
   * Shared by every test of the class: started once before them and destroyed after them, so
   * StandIn.run cuts each run's received text from one growing log.
   */
  static StandIn standIn;

  @BeforeClass
  public static void start() throws Exception {
    standIn = new StandIn();
  }

  @AfterClass
  public static void stop() {
    standIn.close();
  }

  /**
   * Builds the default options (networks 12 and 345, tables ad and flight, -l 500, -b 100, -w 0)
   * ahead of args. With args {"-m", "hard"} the array has 12 entries. The test fails unless the
   * program exits 0.
   */
  static ProgramRun clean(String... args) throws Exception {
    String[] all = new String[args.length + 10];
    // The ten defaults fill slots 0 to 9 and a test's own options follow, so in the soft test "-t
    // ad,channel-site" comes after the default "-t ad,flight".
    System.arraycopy(new String[] {"-n", "12,345", "-t", "ad,flight", "-l", "500", "-b", "100", "-w", "0"}, 0, all, 0, 10);
    System.arraycopy(args, 0, all, 10, args.length);
    ProgramRun run = standIn.run(all);
    // run.out is the failure message, so a non-zero exit shows the program's combined output.
    assertEquals(run.out, 0, run.exit);
    return run;
  }

  @Test
  public void hardCleanSelectsEachTableOfEachNetwork() throws Exception {
    ProgramRun run = clean("-m", "hard");
    assertTrue(run.received, run.received.contains("CREATE TABLE #ToDelete"));
    // Network 345, the second default, must reach the server as a bound bigint parameter.
    assertTrue(run.received, run.received.contains("PARAMS: [@P0 bigint, 345]"));
    assertTrue(run.received, run.received.contains("SELECT top(500) TheLounge_PassCreative_Map.Id AS ID1"));
    assertTrue(run.received, run.received.contains("where TheLounge_Pass.NetworkId = 345"));
    assertTrue(run.received, run.received.contains("/* No filter for IsDeleted */"));
    assertFalse(run.received, run.received.contains("TheLounge_Creative\n"));
    assertTrue(run.out, run.out.contains("Processing network 12"));
    assertTrue(run.out, run.out.contains("Identifying flight rows to delete"));
    assertTrue(run.out, run.out.contains("Skipping creative table."));
  }

  @Test
  public void softCleanOnlyTakesSoftDeletedRowsOlderThanTheAge() throws Exception {
    ProgramRun run = clean("-m", "soft", "-A", "9", "-t", "ad,channel-site");
    assertTrue(run.received, run.received.contains("TheLounge_PassCreative_Map.IsDeleted = 1"));
    assertTrue(run.received, run.received.contains("(TheLounge_Site.IsDeleted = 1 OR TheLounge_Room.IsDeleted = 1)"));
    assertTrue(run.received, run.received.contains("DATEADD(day, -9, GETDATE())"));
    assertTrue(run.out, run.out.contains("Identifying ad rows to delete"));
  }

  @Test
  public void dryRunPrintsTheArchivingDeleteBatchesAsSimulated() throws Exception {
    ProgramRun run = clean("-m", "hard", "-y");
    assertFalse(run.received, run.received.contains("DELETE FROM TheLounge"));
    // Loads the program's namespace into this test JVM so its vars can be called without a
    // separate process, and sets debug level 10 on it before batch-execute runs.
    Clojure.var("clojure.core", "require").invoke(Clojure.read("elrolin.db-cleanup.main"));
    Clojure.var("elrolin.db-cleanup.main", "set-debug-level").invoke(10L);
    IFn batchExecute = Clojure.var("elrolin.db-cleanup.main", "batch-execute");
    IFn deleteRows = Clojure.var("elrolin.db-cleanup.main", "delete-rows");
    // Options map keyed by namespaced keywords, with dry-run? true; under it the assertions below
    // expect the SIMULATED marker in the printed text.
    Object opts = PersistentHashMap.create(
        Keyword.intern("elrolin.db-cleanup.main", "batch-size"), 100L,
        Keyword.intern("elrolin.db-cleanup.main", "dry-run?"), true);
    java.io.StringWriter printed = new java.io.StringWriter();
    // with-bindings* runs the function with *out* bound to the StringWriter, so what it prints
    // lands in printed instead of the test's stdout.
    IFn withOut = Clojure.var("clojure.core", "with-bindings*");
    Object total = withOut.invoke(PersistentHashMap.create(Clojure.var("clojure.core", "*out*"), printed),
        (IFn) new clojure.lang.AFn() {
          @Override
          public Object invoke() {
            // The call gets 1 and 250, with a batch size of 100 in opts, and the test expects it
            // to return 300.
            return batchExecute.invoke(null, "flight", 1L, 250L,
                deleteRows.invoke(12L, "flight", Clojure.read("[\"Id\"]")), opts);
          }
        });
    assertEquals(300L, total);
    assertTrue(printed.toString(), printed.toString().contains(">>>> SIMULATED"));
    assertTrue(printed.toString(), printed.toString().contains("OUTPUT GETDATE(), DELETED.Id, DELETED.Name, DELETED.NetworkId"));
  }

  @Test
  public void replicaReadsCandidatesThroughOpenquery() throws Exception {
    // The -r value becomes the linked server name inside OPENQUERY, and the candidate SELECT names
    // the database given with -d by StandIn.run, qualified with dbo.
    ProgramRun run = clean("-m", "hard", "-r", "REPLICA");
    assertTrue(run.received, run.received.contains("FROM OPENQUERY(REPLICA, '"));
    assertTrue(run.received, run.received.contains("FROM quavalor.dbo.TheLounge_Pass"));
    assertTrue(run.received, run.received.contains("/* Can't use transaction on linked server */"));
  }

  @Test
  public void debugLevelsAddSqlThenOptionsAndExpandedSql() throws Exception {
    // At the default level no SUCCESS lines appear. DEBUG adds them with the :sql key but without
    // :expanded, and TRACE adds :expanded and the namespaced networks option. Each call starts a
    // new JVM, so one run's level does not carry into the next.
    ProgramRun info = clean("-m", "hard");
    assertFalse(info.out, info.out.contains("SUCCESS"));
    ProgramRun debug = clean("-m", "hard", "-D", "DEBUG");
    assertTrue(debug.out, debug.out.contains("SUCCESS ["));
    assertTrue(debug.out, debug.out.contains(":sql"));
    assertFalse(debug.out, debug.out.contains(":expanded"));
    ProgramRun trace = clean("-m", "hard", "-D", "TRACE");
    assertTrue(trace.out, trace.out.contains(":expanded"));
    assertTrue(trace.out, trace.out.contains(":elrolin.db-cleanup.main/networks"));
  }
}
