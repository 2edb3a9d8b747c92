// Build step run by pom.xml: Maven puts no AAR on a class path, so this unpacks each AAR that
// dependency:copy-dependencies left in target/aars, puts its classes on the class path and links
// the app's resources with every AAR's through aapt, which writes R and target/resources.ap_.
import java.io.*;
import java.nio.file.*;
import java.util.*;
import java.util.regex.*;
import java.util.zip.*;

public class AarLink {
    public static void main(String[] args) throws Exception {
        // Starts the aapt link command, which grows as AARs are found: -m with -J writes R
        // sources, -F writes the packaged resources, and --auto-add-overlay lets an AAR's res
        // folder add names the app doesn't define. args[0] is the platform jar given to -I, and
        // every path is relative to the working directory, so it must run from the project root.
        List<String> command = new ArrayList<>(List.of("aapt", "package", "-f", "-m", "--auto-add-overlay",
                "-M", "src/main/AndroidManifest.xml", "-S", "src/main/res", "-A", "src/main/assets", "-I", args[0],
                "-J", "target/generated-sources/r", "-F", "target/resources.ap_"));
        // Manifest packages of the main AARs that have resources, later joined with ':' for
        // --extra-packages so aapt also writes an R class in each of those packages.
        List<String> packages = new ArrayList<>();
        // Main comes before test, and each folder is sorted by path, so the order of the -S
        // arguments doesn't depend on the order listFiles returns.
        for (String scope : new String[] {"main", "test"}) {
            File[] aars = new File("target/aars/" + scope).listFiles();
            // listFiles returns null when the folder is missing, for example when no test AAR was
            // copied.
            if (aars == null) continue;
            Arrays.sort(aars);
            for (File aar : aars) {
                // An AAR copied for both scopes is handled once, as main, so its classes go only
                // to target/classes.
                if (scope.equals("test") && new File("target/aars/main", aar.getName()).exists()) continue;
                Path unpacked = Paths.get("target/aars/unpacked", aar.getName());
                // Unpacked in full so the manifest, res and libs can be read below; a second run
                // overwrites the same files.
                unzip(new FileInputStream(aar), unpacked, false);
                Path classes = Paths.get(scope.equals("main") ? "target/classes" : "target/test-classes");
                if (Files.exists(unpacked.resolve("classes.jar"))) {
                    unzip(Files.newInputStream(unpacked.resolve("classes.jar")), classes, true);
                }
                if (Files.isDirectory(unpacked.resolve("libs"))) {
                    try (DirectoryStream<Path> jars = Files.newDirectoryStream(unpacked.resolve("libs"), "*.jar")) {
                        for (Path jar : jars) unzip(Files.newInputStream(jar), classes, true);
                    }
                }
                // Only main AARs add -S folders; a test AAR gives classes but no resources.
                if (scope.equals("main") && Files.isDirectory(unpacked.resolve("res"))) {
                    command.add("-S");
                    command.add(unpacked.resolve("res").toString());
                    // Takes the first package attribute in the manifest; without one, the res
                    // folder is still linked but no R class is made for it.
                    Matcher m = Pattern.compile("package=\"([^\"]+)\"")
                            .matcher(Files.readString(unpacked.resolve("AndroidManifest.xml")));
                    if (m.find()) packages.add(m.group(1));
                }
            }
        }
        command.add("--extra-packages");
        command.add(String.join(":", packages));
        Files.createDirectories(Paths.get("target/generated-sources/r"));
        // inheritIO sends aapt's output to the build log; a non-zero exit code becomes an
        // exception, which fails the build.
        int rc = new ProcessBuilder(command).inheritIO().start().waitFor();
        if (rc != 0) throw new IllegalStateException("aapt failed: " + rc);
    }

    /**
     * Extracts every file entry of the stream under `to`. With classesOnly, only .class entries
     * are copied, so jar manifests and resources stay out of the class folders. REPLACE_EXISTING
     * means that when several jars hold the same path, the last one extracted wins.
     */
    static void unzip(InputStream in, Path to, boolean classesOnly) throws IOException {
        try (ZipInputStream zip = new ZipInputStream(in)) {
            for (ZipEntry e; (e = zip.getNextEntry()) != null; ) {
                if (e.isDirectory() || (classesOnly && !e.getName().endsWith(".class"))) continue;
                Path out = to.resolve(e.getName()).normalize();
                // An entry whose normalized path leaves the target folder is skipped.
                if (!out.startsWith(to)) continue;
                Files.createDirectories(out.getParent());
                Files.copy(zip, out, StandardCopyOption.REPLACE_EXISTING);
            }
        }
    }
}
