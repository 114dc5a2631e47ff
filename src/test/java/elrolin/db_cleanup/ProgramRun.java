package elrolin.db_cleanup;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Runs the packaged jar in its own JVM, as the README's start command does. */
final class ProgramRun {
  final int exit;
  final String out;
  /** What the SQL Server stand-in received during the run, when one ran. */
  String received = "";

  private ProgramRun(int exit, String out) {
    this.exit = exit;
    this.out = out;
  }

  static ProgramRun run(String... args) throws IOException, InterruptedException {
    List<String> command = new ArrayList<>(List.of("java", "-jar", "target/db-cleanup.jar"));
    command.addAll(Arrays.asList(args));
    Process process = new ProcessBuilder(command).redirectErrorStream(true).start();
    String out = new String(process.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
    return new ProgramRun(process.waitFor(), out);
  }
}
