/*
 * Runs the program's cascade (-c), kill-archived (-k), retire-creatives (-C) and daily modes
 * against one StandIn process and checks the SQL it sent and the lines it printed. Unlike
 * CleanJobsTest, no default options are added, so each test passes its own networks and -w value.
 * One test checks the relative order of the printed phases, and another holds a file lock from
 * this JVM so the daily run meets a locked table.
 */
package elrolin.db_cleanup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.RandomAccessFile;
import java.nio.channels.FileLock;
import java.util.regex.Pattern;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/** Cascade, kill archived, retire creatives and daily runs against the stand-in. */
public class EntityJobsTest {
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
   * Fails the test, with the program's output as the message, unless the program exits 0.
   */
  static ProgramRun ok(String... args) throws Exception {
    ProgramRun run = standIn.run(args);
    assertEquals(run.out, 0, run.exit);
    return run;
  }

  /** The candidates' INSERT is followed by its SELECT, with only comments or OPENQUERY between. */
  static void insertTakesItsSelect(String received) {
    // The first optional group lets the replica form match, where the SELECT is wrapped in
    // OPENQUERY. The second lets one -- comment line sit between INSERT and SELECT TOP. find
    // searches anywhere in the text, so other statements may come before or after.
    assertTrue(received, Pattern.compile("INSERT INTO #ToDelete\\s*\\(ID1, ID2\\)\\s*(SELECT ID1, ID2 FROM OPENQUERY\\(\\w+, ')?\\s*(--.*\\s*)?SELECT TOP")
        .matcher(received).find());
  }

  @Test
  public void cascadeFlagsChildrenOfSoftDeletedParents() throws Exception {
    ProgramRun run = ok("-c", "-n", "12,345", "-w", "0");
    assertTrue(run.out, run.out.contains("Computing IDs of soft-deleted flight to cascade to ad"));
    assertTrue(run.received, run.received.contains("NetworkId = 345"));
    assertTrue(run.received, run.received.contains("IsDeleted = 1"));
  }

  @Test
  public void killArchivedUsesEachNetworksArchiveDeletionDays() throws Exception {
    ProgramRun run = ok("-k", "-n", "12,345", "-w", "0");
    assertTrue(run.out, run.out.contains("Identifying campaign archived rows to kill."));
    // Each network's ArchiveDeletionDays is read by its own ID, so network 345 must appear in the
    // query text.
    assertTrue(run.received, run.received.contains("select ArchiveDeletionDays FROM TheLounge_Network where ID = 345"));
    insertTakesItsSelect(run.received);
    // The same check in replica mode, where the SELECT reaches the database through OPENQUERY.
    insertTakesItsSelect(ok("-k", "-n", "12", "-w", "0", "-r", "REPLICA").received);
  }

  @Test
  public void retireCreativesUsesOrphanedCreativeDeletionDays() throws Exception {
    ProgramRun run = ok("-C", "-n", "12,345", "-w", "0");
    assertTrue(run.out, run.out.contains("Identifying unused creative rows to kill."));
    assertTrue(run.received, run.received.contains("select OrphanedCreativeDeletionDays FROM TheLounge_Network where ID = 12"));
    insertTakesItsSelect(run.received);
  }

  @Test
  public void allThreeRunBeforeTheCleanInTheirFixedOrder() throws Exception {
    // indexOf gives -1 when a phrase is missing. Because of that, 0 <= kill together with the
    // chain of strict less-thans proves that all four phases were printed, and in the order kill,
    // retire, cascade, then the clean's first "rows to delete" line.
    ProgramRun run = ok("-m", "soft", "-c", "-k", "-C", "-n", "12", "-w", "0");
    int kill = run.out.indexOf("archived rows to kill");
    int retire = run.out.indexOf("unused creative rows to kill");
    int cascade = run.out.indexOf("Cascading soft deletions");
    int clean = run.out.indexOf("rows to delete");
    assertTrue(run.out, 0 <= kill && kill < retire && retire < cascade && cascade < clean);
  }

  @Test
  public void dailyRunsEveryScriptWithItsRetentionAndTimeBudget() throws Exception {
    // Each option value is expected to show up in the SQL: --batch-time 60 as the minutes limit,
    // -A 3 and --ev-age 5 as day offsets, and --archive-age 20 as the DeletedAt age in days.
    ProgramRun run = ok("-m", "daily", "--batch-time", "60", "--ev-age", "5", "--archive-age", "20", "-A", "3");
    assertTrue(run.out, run.out.contains("Purging TheLounge_Pass\n"));
    assertTrue(run.out, run.out.contains("Purging flight from EntityVersion."));
    assertTrue(run.out, run.out.contains("Purging archive.dbo.Deleted_Flight"));
    assertTrue(run.out, run.out.contains("Purging audit.AffectedEntityAttribute"));
    assertTrue(run.received, run.received.contains("datediff(minute, @start, getdate()) < 60"));
    assertTrue(run.received, run.received.contains("dateadd(day, -3, getdate())"));
    assertTrue(run.received, run.received.contains("ev.VersionedAt < dateadd(day, -5, getdate())"));
    assertTrue(run.received, run.received.contains("datediff(day, DeletedAt, getdate()) > 20"));
  }

  @Test
  public void dailySkipsATableWhoseLockAnotherProcessHolds() throws Exception {
    // This JVM takes the lock and holds it for the whole try block, so the program, running in
    // another process, finds that table's lock file already locked. Other tables are still purged.
    // Both the lock and the file are released when the block ends.
    try (RandomAccessFile file = new RandomAccessFile("/tmp/cleanup-TheLounge_Pass.lock", "rw");
        FileLock lock = file.getChannel().lock()) {
      ProgramRun run = ok("-m", "daily", "--batch-time", "60");
      assertTrue(run.out, run.out.contains("Another process is already working on TheLounge_Pass. Skipping."));
      assertFalse(run.out, run.out.contains("Purging TheLounge_Pass\n"));
      assertTrue(run.out, run.out.contains("Purging TheLounge_Campaign\n"));
    }
  }
}
