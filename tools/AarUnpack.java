// Build helper run by Maven (exec, generate-sources): puts the AARs' classes on the class path, runs Debian's
// aapt over the app's and the libraries' resources, and writes the resource config Robolectric reads.
// Arguments: build dir, app manifest, app res dir, framework-res.apk.
import java.io.*;
import java.nio.file.*;
import java.util.*;
import java.util.regex.*;
import java.util.zip.*;

public class AarUnpack {
    public static void main(String[] args) throws Exception {
        Path build = Paths.get(args[0]).toAbsolutePath();
        Path manifest = Paths.get(args[1]).toAbsolutePath();
        Path appRes = Paths.get(args[2]).toAbsolutePath();
        // Both lists come from files of paths joined by the platform path separator. Runtime AARs
        // enter the ordered set first, so an AAR named in both lists keeps its runtime place and
        // is handled as a runtime AAR.
        List<String> runtime = read(build.resolve("aar-runtime.txt"));
        List<String> res = new ArrayList<>(), assets = new ArrayList<>(), packages = new ArrayList<>();
        Set<String> aars = new LinkedHashSet<>(runtime);
        aars.addAll(read(build.resolve("aar-test.txt")));
        int n = 0;
        for (String aar : aars) {
            File file = new File(aar);
            // Each AAR gets its own folder named by its position and file name: the third one,
            // support-v4.aar, unpacks into aar/02-support-v4.
            Path dir = build.resolve("aar").resolve(String.format("%02d-%s", n++, file.getName().replaceAll("\\.aar$", "")));
            // An existing folder counts as already unpacked, so its jars are not extracted again.
            // Its manifest, res and assets are still read below.
            if (!Files.isDirectory(dir)) {
                unzip(file, dir);
                Path classes = build.resolve(runtime.contains(aar) ? "classes" : "test-classes");
                List<Path> jars = new ArrayList<>();
                jars.add(dir.resolve("classes.jar"));
                if (Files.isDirectory(dir.resolve("libs"))) {
                    try (DirectoryStream<Path> libs = Files.newDirectoryStream(dir.resolve("libs"), "*.jar")) {
                        for (Path jar : libs) jars.add(jar);
                    }
                }
                for (Path jar : jars) if (Files.exists(jar)) unzip(jar.toFile(), classes);
            }
            // A test-only AAR gives classes alone: no package, res or assets reach aapt.
            if (!runtime.contains(aar)) continue;
            // Only the first package attribute counts, and each package is kept once. All of them
            // go to --extra-packages, which makes aapt write an R class for each library package.
            Matcher m = Pattern.compile("package=\"([^\"]+)\"").matcher(new String(Files.readAllBytes(dir.resolve("AndroidManifest.xml")), "UTF-8"));
            if (m.find() && !packages.contains(m.group(1))) packages.add(m.group(1));
            // AndroidX res next to the support library's clashes: keep their classes and R package only
            if (aar.contains(File.separator + "androidx" + File.separator)) continue;
            if (Files.isDirectory(dir.resolve("res"))) res.add(dir.resolve("res").toString());
            if (Files.isDirectory(dir.resolve("assets"))) assets.add(dir.resolve("assets").toString());
        }
        Path gen = build.resolve("generated-sources/aapt"), out = build.resolve("aapt");
        Files.createDirectories(gen);
        Files.createDirectories(out);
        // -m with -J writes R.java under generated-sources/aapt, -F writes the packed resources
        // and --output-text-symbols writes the symbol table into aapt/. --auto-add-overlay lets a
        // later -S folder add resources that earlier ones lack.
        List<String> cmd = new ArrayList<>(Arrays.asList("aapt", "package", "-f", "-m", "--auto-add-overlay",
                "--no-version-vectors", "-M", manifest.toString(), "-I", args[3], "-J", gen.toString(),
                "-F", out.resolve("resources.ap_").toString(), "--output-text-symbols", out.toString()));
        // The app's res goes first so it takes precedence, because aapt uses the leftmost -S
        // folder that defines a resource.
        if (Files.isDirectory(appRes)) res.add(0, appRes.toString());
        for (String r : res) { cmd.add("-S"); cmd.add(r); }
        for (String a : assets) { cmd.add("-A"); cmd.add(a); }
        cmd.add("--extra-packages");
        cmd.add(String.join(":", packages));
        Process p = new ProcessBuilder(cmd).inheritIO().start();
        // aapt's output goes to the build console. A nonzero exit stops the build before the
        // config below is written, so Robolectric never points at missing resources.
        if (p.waitFor() != 0) throw new IllegalStateException("aapt failed");
        Path merged = out.resolve("AndroidManifest.xml");
        // The app manifest is copied as it is; library manifests are not merged into it.
        Files.copy(manifest, merged, StandardCopyOption.REPLACE_EXISTING);
        Path config = build.resolve("test-classes/com/android/tools/test_config.properties");
        Files.createDirectories(config.getParent());
        // Robolectric loads this properties file from the test class path to find the resource
        // APK, the manifest and the package of the R class.
        Files.write(config, Arrays.asList("android_resource_apk=" + out.resolve("resources.ap_"),
                "android_merged_manifest=" + merged, "android_custom_package=com.sm.cxhclient"));
    }

    static List<String> read(Path file) throws IOException {
        // A missing or blank list file gives an empty list rather than a single empty path.
        String text = Files.exists(file) ? new String(Files.readAllBytes(file), "UTF-8").trim() : "";
        return text.isEmpty() ? new ArrayList<>() : new ArrayList<>(Arrays.asList(text.split(File.pathSeparator)));
    }

    static void unzip(File zip, Path to) throws IOException {
        try (ZipInputStream in = new ZipInputStream(new FileInputStream(zip))) {
            for (ZipEntry e; (e = in.getNextEntry()) != null; ) {
                // An entry whose normalized path lands outside the target, such as "../x", is
                // skipped. Directory entries are skipped too, since each file creates its own
                // parent folders.
                Path target = to.resolve(e.getName()).normalize();
                if (!target.startsWith(to) || e.isDirectory()) continue;
                Files.createDirectories(target.getParent());
                Files.copy(in, target, StandardCopyOption.REPLACE_EXISTING);
            }
        }
    }
}
