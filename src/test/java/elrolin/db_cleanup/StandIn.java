/*
 * Starts the server script as a child JVM on a free port and copies every line it prints into a
 * shared buffer on a background thread. run records the buffer's length before a program run and
 * slices from that mark afterwards, so each ProgramRun gets only the text printed during its own
 * run. close destroys the child.
 */
package elrolin.db_cleanup;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;

/** Starts the SQL Server stand-in of stubs/ on a free port, and keeps what it prints. */
public final class StandIn implements AutoCloseable {
  public final int port;
  final Process process;
  public final StringBuffer printed = new StringBuffer();

  public StandIn() throws IOException, InterruptedException {
    // Port 0 lets the OS pick a free port. The probe socket is closed before the child is started
    // with that port number.
    try (ServerSocket probe = new ServerSocket(0)) {
      port = probe.getLocalPort();
    }
    process = new ProcessBuilder("java", "stubs/SqlServerStandIn.java", String.valueOf(port))
        .redirectErrorStream(true).start();
    BufferedReader reader = new BufferedReader(new InputStreamReader(process.getInputStream(), StandardCharsets.UTF_8));
    // Blocks until the child's first line, which must contain "listening". A null line means the
    // child's output ended before any line was printed.
    String first = reader.readLine();
    if (first == null || !first.contains("listening")) {
      throw new IllegalStateException("stand-in did not start: " + first);
    }
    // The thread is a daemon, so it never keeps the test JVM alive. printed is a StringBuffer, so
    // its appends and the length and substring reads in run are each synchronized.
    Thread copier = new Thread(() -> reader.lines().forEach(line -> printed.append(line).append('\n')));
    copier.setDaemon(true);
    copier.start();
  }

  /** Runs the program against this stand-in, keeping what the stand-in received meanwhile. */
  ProgramRun run(String... args) throws Exception {
    String[] all = new String[args.length + 10];
    System.arraycopy(new String[] {"-H", "127.0.0.1", "-p", String.valueOf(port), "-d", "quavalor", "-U", "sa", "-P", "secret"}, 0, all, 0, 10);
    System.arraycopy(args, 0, all, 10, args.length);
    int mark = printed.length();
    ProgramRun run = ProgramRun.run(all);
    // Gives the copier thread time to append the last lines the server printed for this run.
    // Anything appended later falls into the next run's slice.
    Thread.sleep(300);
    run.received = printed.substring(mark);
    return run;
  }

  @Override
  public void close() {
    process.destroy();
  }
}
