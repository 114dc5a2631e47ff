/*
 * Runs the program without any database process to check its help text and its option checks, each
 * failure with its own exit code: 1 for help, 42 for a bad value, 2 for a missing database option,
 * 3 for no networks, and 4 for an unknown table or nothing to do. The with helper puts the full
 * set of database options first so that the later checks are reached.
 */
package elrolin.db_cleanup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/** The help text and the option checks, with their exit codes. */
public class OptionsTest {
  static final String[] DB = {"-H", "127.0.0.1", "-d", "quavalor", "-U", "sa", "-P", "secret"};

  /**
   * Copies DB into a longer array and appends args after it, so the database options always come
   * first.
   */
  static String[] with(String... args) {
    String[] all = java.util.Arrays.copyOf(DB, DB.length + args.length);
    System.arraycopy(args, 0, all, DB.length, args.length);
    return all;
  }

  @Test
  public void helpPrintsTheOptionSummary() throws Exception {
    ProgramRun run = ProgramRun.run("--help");
    assertEquals(1, run.exit);
    assertTrue(run.out, run.out.contains("Clean up entities in the database"));
    assertTrue(run.out, run.out.contains("--networks NETWORKS"));
  }

  @Test
  public void badOptionValuesExit42() throws Exception {
    ProgramRun loud = ProgramRun.run("-D", "LOUD");
    assertEquals(loud.out, 42, loud.exit);
    assertTrue(loud.out, loud.out.contains("-D LOUD"));
    ProgramRun networks = ProgramRun.run("-n", "1,x");
    assertEquals(networks.out, 42, networks.exit);
    assertTrue(networks.out, networks.out.contains("NumberFormatException"));
  }

  @Test
  public void missingDatabaseOptionExits2() throws Exception {
    // -P is left out of the database options. This is the case expected to exit 2, even though
    // networks and a mode are given.
    ProgramRun run = ProgramRun.run("-H", "127.0.0.1", "-d", "quavalor", "-U", "sa", "-n", "12", "-m", "hard");
    assertEquals(run.out, 2, run.exit);
    assertTrue(run.out, run.out.contains("Missing required database options"));
  }

  @Test
  public void unknownTableExits4() throws Exception {
    ProgramRun run = ProgramRun.run(with("-n", "12", "-m", "hard", "-t", "ad,bogus"));
    assertEquals(run.out, 4, run.exit);
    assertTrue(run.out, run.out.contains("Invalid table"));
  }

  @Test
  public void noNetworksExits3() throws Exception {
    ProgramRun run = ProgramRun.run(with("-m", "hard"));
    assertEquals(run.out, 3, run.exit);
    assertTrue(run.out, run.out.contains("A list of networks must be provided"));
  }

  @Test
  public void noActivityExits4() throws Exception {
    // Networks are given, but no mode and no activity flag. The test expects exit 4, the same code
    // as for an invalid table.
    ProgramRun run = ProgramRun.run(with("-n", "12"));
    assertEquals(run.out, 4, run.exit);
    assertTrue(run.out, run.out.contains("Nothing to do"));
  }
}
