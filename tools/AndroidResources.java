// The resource step of the Maven build (run by exec-maven-plugin in generate-sources, as a
// single-file Java program). It stands in for the Android Gradle plugin's resource work:
//  1. unpacks the classes of every AAR into target/classes (test-only AARs: target/test-classes);
//  2. copies each AAR's res/, rewritten where aapt v1 or the API-29 framework would refuse it;
//  3. compiles src/main/res and the libraries' res with Debian's aapt into target/android/resources.ap_,
//     pinning the ids of the committed R.java files (the names res/ holds so far);
//  4. writes an R class for every library package, and checks each committed R.java against aapt's R.txt.
// Arguments: base=<project dir> out=<build dir> framework=<framework-res.apk>.

import java.io.*;
import java.nio.charset.StandardCharsets;
import java.nio.file.*;
import java.util.*;
import java.util.regex.*;
import java.util.stream.*;
import java.util.zip.*;

/**
 * Turns the project's AARs and its src/main/res into a compiled resource package and R classes, in
 * a fixed order that main drives. Classes come out of the AARs first; then the framework attribute
 * set and the macro table are filled in the static fields, and both must be ready before any
 * library XML is rewritten. The staged app res and the copied library res go through aapt twice.
 * The first pass lists the names that exist, and writePins turns the committed R.java ids into
 * public declarations for the second pass. After that pass, each committed R.java is checked
 * against the final R.txt and an R class is generated for every other library package.
 */
public class AndroidResources {
    /**
     * Set once by main from its arguments and read by almost every other method, so main must run
     * before any of them; android is the work directory inside the build directory.
     */
    static Path base, out, android, framework;
    /**
     * Filled by readFrameworkAttrs from aapt's dump of the framework package; dropUnknown and the
     * styleable rewrite keep only android: names found here.
     */
    static final Set<String> frameworkAttrs = new HashSet<>();
    /**
     * Macro name to trimmed body, gathered from the values files of every main AAR; a later AAR's
     * macro with the same name overwrites an earlier one.
     */
    static final Map<String, String> macros = new HashMap<>();

    public static void main(String[] args) throws Exception {
        Map<String, String> a = new HashMap<>();
        // Each argument is split at its first '=', so a value may itself contain '='; an argument
        // with no '=' makes substring throw, and a repeated key keeps its last value.
        for (String s : args) a.put(s.substring(0, s.indexOf('=')), s.substring(s.indexOf('=') + 1));
        base = Paths.get(a.get("base"));
        out = Paths.get(a.get("out"));
        framework = Paths.get(a.get("framework"));
        android = out.resolve("android");
        Files.createDirectories(android);

        List<Path> mainAars = aarList("aars-main.txt");
        // Copied into an ArrayList because aarList may return an unmodifiable List.of(), on which
        // removeAll would throw.
        List<Path> testAars = new ArrayList<>(aarList("aars-test.txt"));
        // An AAR listed for both scopes is extracted only into the main classes.
        testAars.removeAll(mainAars);
        extractClasses(mainAars, testAars);

        // Must run before copyAarRes, whose rewrites drop android: attributes missing from this
        // set.
        readFrameworkAttrs();
        Path libRes = android.resolve("res");
        // Clearing the library res tree first keeps files of AARs no longer listed out of the aapt
        // input.
        deleteTree(libRes);
        Map<String, Path> libTxt = new LinkedHashMap<>(); // package -> R.txt of that AAR
        List<Path> resDirs = new ArrayList<>();
        // Every macro is collected before any AAR is copied, so a resource may use a macro that a
        // different library defines.
        for (Path aar : mainAars) collectMacros(aar);
        for (Path aar : mainAars) {
            String name = aar.getFileName().toString().replaceAll("\\.aar$", "");
            Path dir = libRes.resolve(name);
            // The directory appears only if the AAR has res files; pkg is null when its manifest
            // has no package attribute.
            String pkg = copyAarRes(aar, dir, name);
            if (Files.isDirectory(dir)) resDirs.add(dir);
            // When two AARs declare the same package, merge keeps the R.txt of the first one in
            // list order.
            if (pkg != null && Files.exists(android.resolve("rtxt").resolve(name + ".txt")))
                libTxt.merge(pkg, android.resolve("rtxt").resolve(name + ".txt"), (x, y) -> x);
        }

        Path appRes = android.resolve("app-res");
        stageAppRes(appRes);
        List<Path> all = new ArrayList<>();
        all.add(appRes);
        // The staged app res is passed to aapt before every library directory.
        all.addAll(resDirs);

        // Pass 1: which names exist; pass 2: the same with the committed ids pinned.
        Path pass1 = android.resolve("pass1");
        Files.createDirectories(pass1);
        // With no apk argument this pass writes only R.txt and the generated R sources into pass1.
        aapt(all, pass1, null);
        Symbols names = Symbols.read(pass1.resolve("R.txt"));
        Map<String, Committed> committed = readCommitted();
        // Pins are written as values files into appRes, so the second aapt call reads them
        // together with the app's own resources.
        writePins(appRes, names, committed);
        // The second pass uses the same directories, now with the pin files, and writes the
        // package as well as the final R.txt.
        aapt(all, android, android.resolve("resources.ap_"));
        Symbols symbols = Symbols.read(android.resolve("R.txt"));

        Path gen = out.resolve("generated-sources").resolve("android-r");
        // Recreated each run, so R classes for packages that are no longer listed disappear.
        deleteTree(gen);
        int problems = 0;
        for (Map.Entry<String, Committed> e : committed.entrySet()) problems += e.getValue().check(symbols);
        for (Map.Entry<String, Path> e : libTxt.entrySet()) {
            // A package that has a committed R.java gets no generated R, so two R classes never
            // share a package.
            if (committed.containsKey(e.getKey())) continue;
            writeR(gen, e.getKey(), Symbols.read(e.getValue()), symbols);
        }
        // Thrown only after every check has printed and every R class is written, so all
        // differences show up in one run.
        if (problems > 0) throw new IllegalStateException(problems + " committed R ids differ from the compiled resources");
    }

    // ---- class paths -------------------------------------------------------------------------

    static List<Path> aarList(String file) throws IOException {
        // The list file holds AAR paths on one line, joined with the platform path separator; a
        // missing or blank file gives an empty list.
        Path p = android.resolve(file);
        if (!Files.exists(p)) return List.of();
        String s = Files.readString(p).trim();
        if (s.isEmpty()) return List.of();
        return Arrays.stream(s.split(File.pathSeparator)).map(Paths::get).collect(Collectors.toList());
    }

    static void extractClasses(List<Path> mainAars, List<Path> testAars) throws IOException {
        Path record = android.resolve("extracted-classes.txt");
        // Files recorded by the previous run are deleted first, so classes of an AAR no longer
        // listed do not stay in the class directories.
        if (Files.exists(record))
            for (String f : Files.readAllLines(record)) Files.deleteIfExists(Paths.get(f));
        List<String> written = new ArrayList<>();
        for (Path aar : mainAars) extractAar(aar, out.resolve("classes"), written);
        for (Path aar : testAars) extractAar(aar, out.resolve("test-classes"), written);
        // The record is rewritten with this run's files only; a path written by both a main and a
        // test AAR appears twice.
        Files.write(record, written);
    }

    static void extractAar(Path aar, Path dest, List<String> written) throws IOException {
        try (ZipFile zip = new ZipFile(aar.toFile())) {
            for (ZipEntry e : Collections.list(zip.entries())) {
                String n = e.getName();
                // Takes classes.jar and any jar under libs/, nested folders included; all other
                // entries are ignored here.
                if (n.equals("classes.jar") || (n.startsWith("libs/") && n.endsWith(".jar")))
                    extractJar(zip.getInputStream(e), dest, written);
            }
        }
    }

    static void extractJar(InputStream in, Path dest, List<String> written) throws IOException {
        ZipInputStream jar = new ZipInputStream(in);
        for (ZipEntry e; (e = jar.getNextEntry()) != null; ) {
            String n = e.getName();
            if (e.isDirectory()) continue;
            // META-INF entries are skipped except .kotlin_module files, which keep their META-INF
            // path; only a root module-info.class is dropped. For example,
            // META-INF/x.kotlin_module is kept and META-INF/MANIFEST.MF is not.
            boolean keep = n.endsWith(".kotlin_module") || (!n.startsWith("META-INF/") && !n.equals("module-info.class"));
            if (!keep) continue;
            Path target = dest.resolve(n);
            Files.createDirectories(target.getParent());
            // Files.copy reads just the current entry from the stream; REPLACE_EXISTING lets a
            // later jar overwrite a class at the same path.
            Files.copy(jar, target, StandardCopyOption.REPLACE_EXISTING);
            written.add(target.toString());
        }
    }

    // ---- library resources -------------------------------------------------------------------

    static void readFrameworkAttrs() throws Exception {
        // stderr is merged into stdout, so the whole dump is read from one stream before waitFor.
        Process p = new ProcessBuilder("aapt", "dump", "resources", framework.toString()).redirectErrorStream(true).start();
        // Only attr spec lines with exactly this flags value are counted; for example, a line
        // ending android:attr/layout_width: flags=0x40000000 adds layout_width.
        Pattern spec = Pattern.compile("spec resource 0x\\w+ android:attr/(\\w+): flags=0x40000000");
        try (BufferedReader r = new BufferedReader(new InputStreamReader(p.getInputStream(), StandardCharsets.UTF_8))) {
            for (String line; (line = r.readLine()) != null; ) {
                Matcher m = spec.matcher(line);
                if (m.find()) frameworkAttrs.add(m.group(1));
            }
        }
        // The exit code is not looked at; the set holds whatever lines matched.
        p.waitFor();
    }

    /**
     * Non-greedy and DOTALL, so each macro ends at its own closing tag even when its body spans
     * lines; group 2 is the body.
     */
    static final Pattern MACRO = Pattern.compile("<macro\\s+name=\"([^\"]+)\"\\s*>(.*?)</macro>", Pattern.DOTALL);

    static void collectMacros(Path aar) throws IOException {
        try (ZipFile zip = new ZipFile(aar.toFile())) {
            for (ZipEntry e : Collections.list(zip.entries())) {
                // Matches res/values and every qualified variant such as res/values-night, but
                // only XML files.
                if (!e.getName().startsWith("res/values") || !e.getName().endsWith(".xml")) continue;
                Matcher m = MACRO.matcher(new String(zip.getInputStream(e).readAllBytes(), StandardCharsets.UTF_8));
                while (m.find()) macros.put(m.group(1), m.group(2).trim());
            }
        }
    }

    /** Copies the AAR's res/ into dir with the aapt v1 rewrites, keeps its R.txt; returns its package. */
    static String copyAarRes(Path aar, Path dir, String name) throws IOException {
        String pkg = null;
        Pattern versioned = Pattern.compile("res/[^/]*-v(\\d+)(-[^/]*)?/.*");
        try (ZipFile zip = new ZipFile(aar.toFile())) {
            for (ZipEntry e : Collections.list(zip.entries())) {
                String n = e.getName();
                // Every entry is read in full, including ones the branches below ignore.
                byte[] data = zip.getInputStream(e).readAllBytes();
                // Only the root manifest is read, and its first package attribute wins.
                if (n.equals("AndroidManifest.xml")) {
                    Matcher m = Pattern.compile("package=\"([^\"]+)\"").matcher(new String(data, StandardCharsets.UTF_8));
                    if (m.find()) pkg = m.group(1);
                } else if (n.equals("R.txt")) {
                    Path t = android.resolve("rtxt").resolve(name + ".txt");
                    Files.createDirectories(t.getParent());
                    Files.write(t, data);
                } else if (n.startsWith("res/") && !e.isDirectory()) {
                    Matcher v = versioned.matcher(n);
                    // Folders versioned above 29 are dropped; 29 and lower, and unversioned
                    // folders, are copied.
                    if (v.matches() && Integer.parseInt(v.group(1)) > 29) continue;
                    // Strips the leading "res/", so the folder layout under dir mirrors res/.
                    Path target = dir.resolve(n.substring(4));
                    Files.createDirectories(target.getParent());
                    if (n.endsWith(".xml")) {
                        String text = new String(data, StandardCharsets.UTF_8);
                        // Values files get the full rewrite; layouts, drawables and other XML only
                        // get macro expansion, @+id and attribute dropping.
                        text = n.startsWith("res/values") ? rewriteValues(text) : rewriteXml(text);
                        data = text.getBytes(StandardCharsets.UTF_8);
                    }
                    Files.write(target, data);
                }
            }
        }
        return pkg;
    }

    static String replaceMacros(String text) {
        Matcher m = Pattern.compile("@macro/([\\w.]+)").matcher(text);
        StringBuilder sb = new StringBuilder();
        while (m.find()) m.appendReplacement(sb, Matcher.quoteReplacement(macros.getOrDefault(m.group(1), m.group())));
        m.appendTail(sb);
        return sb.toString();
    }

    /**
     * The leading whitespace is part of the match, so a dropped attribute leaves no gap behind.
     */
    static final Pattern ANDROID_ATTR_XML = Pattern.compile("\\s+android:(\\w+)=\"[^\"]*\"");
    /**
     * Matches a style item naming an android: attribute, self-closing or with a body, together
     * with its leading whitespace.
     */
    static final Pattern ANDROID_ITEM = Pattern.compile("\\s*<item\\s+name=\"android:(\\w+)\"[^>]*?(/>|>.*?</item>)", Pattern.DOTALL);

    static String rewriteXml(String text) {
        // Turning @id/ references into @+id/ lets aapt declare an id that no values file defines.
        text = replaceMacros(text).replace("\"@id/", "\"@+id/");
        return dropUnknown(ANDROID_ATTR_XML, text);
    }

    /**
     * Group 1 must hold the attribute name. A match whose name is in frameworkAttrs is kept
     * verbatim and any other match is removed. For example, android:foo="x" disappears when foo is
     * not a framework attribute.
     */
    static String dropUnknown(Pattern p, String text) {
        Matcher m = p.matcher(text);
        StringBuilder sb = new StringBuilder();
        while (m.find()) m.appendReplacement(sb, Matcher.quoteReplacement(frameworkAttrs.contains(m.group(1)) ? m.group() : ""));
        m.appendTail(sb);
        return sb.toString();
    }

    static String rewriteValues(String text) {
        // Macro definitions are removed before references are expanded, so the expanded text never
        // contains a macro element.
        text = MACRO.matcher(text).replaceAll("");
        text = replaceMacros(text);
        // Both forms, <id name="a"/> and an empty <id name="a"></id>, become <item type="id"
        // name="a"/>; any other id form is left as it is.
        text = text.replaceAll("<id\\s+name=\"([^\"]+)\"\\s*/>", "<item type=\"id\" name=\"$1\"/>");
        text = text.replaceAll("<id\\s+name=\"([^\"]+)\"\\s*>\\s*</id>", "<item type=\"id\" name=\"$1\"/>");
        // a <dimen> that is not a plain dimension (a fraction or a bare number)
        Matcher d = Pattern.compile("<dimen\\s+name=\"([^\"]+)\"\\s*>([^<]*)</dimen>").matcher(text);
        StringBuilder sb = new StringBuilder();
        while (d.find()) {
            String v = d.group(2).trim();
            String r = d.group();
            // Example: 50% becomes a fraction item, 1.5 or -2 becomes a float item, and 16dp
            // matches neither and stays a plain dimen.
            if (v.endsWith("%")) r = "<item type=\"dimen\" name=\"" + d.group(1) + "\" format=\"fraction\">" + v + "</item>";
            else if (v.matches("-?[0-9.]+")) r = "<item type=\"dimen\" name=\"" + d.group(1) + "\" format=\"float\">" + v + "</item>";
            d.appendReplacement(sb, Matcher.quoteReplacement(r));
        }
        d.appendTail(sb);
        text = sb.toString();
        // Style items for framework attributes the API-29 set lacks are removed, body and all.
        text = dropUnknown(ANDROID_ITEM, text);
        // declare-styleable: framework attrs lose their format; unknown ones become local; no duplicates
        Matcher s = Pattern.compile("(<declare-styleable[^>]*>)(.*?)(</declare-styleable>)", Pattern.DOTALL).matcher(text);
        sb = new StringBuilder();
        while (s.find()) {
            // Each attr in the styleable body, self-closing or with enum or flag children.
            Matcher at = Pattern.compile("<attr\\s[^>]*?(/>|>.*?</attr>)", Pattern.DOTALL).matcher(s.group(2));
            StringBuilder body = new StringBuilder();
            Set<String> seen = new HashSet<>();
            while (at.find()) {
                String attr = at.group();
                Matcher nm = Pattern.compile("name=\"([^\"]+)\"").matcher(attr);
                nm.find();
                String n = nm.group(1);
                if (n.startsWith("android:")) {
                    String local = n.substring(8);
                    // Example: with foo unknown, <attr name="android:foo"/> becomes <attr
                    // format="float" name="android_foo"/>; a known framework attribute keeps its
                    // name and only loses format.
                    if (frameworkAttrs.contains(local)) attr = attr.replaceAll("\\s+format=\"[^\"]*\"", "");
                    else {
                        attr = attr.replace("\"" + n + "\"", "\"android_" + local + "\"");
                        if (!attr.contains("format=")) attr = attr.replace("<attr ", "<attr format=\"float\" ");
                        n = "android_" + local;
                    }
                }
                // seen is reset for each styleable and keyed by the final name, so a renamed
                // android:foo and an existing android_foo in the same styleable collapse to the
                // first one.
                at.appendReplacement(body, Matcher.quoteReplacement(seen.add(n) ? attr : ""));
            }
            at.appendTail(body);
            s.appendReplacement(sb, Matcher.quoteReplacement(s.group(1) + body + s.group(3)));
        }
        s.appendTail(sb);
        return sb.toString();
    }

    // ---- app resources -----------------------------------------------------------------------

    /** src/main/res as aapt v1 takes it: navigation graphs become xml with a navigation alias. */
    static void stageAppRes(Path appRes) throws IOException {
        // Recreated on every run, so the pin files from the previous run never reach pass 1.
        deleteTree(appRes);
        Path src = base.resolve("src/main/res");
        Files.createDirectories(appRes.resolve("values"));
        StringBuilder aliases = new StringBuilder("<resources>\n");
        if (Files.isDirectory(src)) {
            try (Stream<Path> files = Files.walk(src)) {
                for (Path f : files.filter(Files::isRegularFile).collect(Collectors.toList())) {
                    Path rel = src.relativize(f);
                    // The first folder of the relative path, for example navigation-land.
                    String dir = rel.getName(0).toString();
                    Path target = appRes.resolve(rel);
                    if (dir.startsWith("navigation")) {
                        String name = f.getFileName().toString().replaceAll("\\.xml$", "");
                        // Example: navigation/main.xml becomes xml/navigation_main.xml, and
                        // navigation-land/main.xml becomes xml-land/navigation_main.xml; the alias
                        // lets @navigation/main resolve.
                        target = appRes.resolve(dir.replaceFirst("navigation", "xml")).resolve("navigation_" + name + ".xml");
                        aliases.append("    <item type=\"navigation\" name=\"").append(name).append("\">@xml/navigation_").append(name).append("</item>\n");
                    }
                    Files.createDirectories(target.getParent());
                    Files.copy(f, target, StandardCopyOption.REPLACE_EXISTING);
                }
            }
        }
        // Always written, as an empty resources element when there are no navigation graphs.
        Files.writeString(appRes.resolve("values/zz_navigation.xml"), aliases + "</resources>\n");
    }

    // ---- id pins -----------------------------------------------------------------------------

    static Map<String, Committed> readCommitted() throws IOException {
        Map<String, Committed> map = new LinkedHashMap<>();
        Path src = base.resolve("src/main/java");
        try (Stream<Path> files = Files.walk(src)) {
            // Takes every R.java under src/main/java, keyed by its package; a later file with the
            // same package replaces an earlier one.
            for (Path f : files.filter(p -> p.getFileName().toString().equals("R.java")).collect(Collectors.toList())) {
                Committed c = Committed.parse(f);
                map.put(c.pkg, c);
            }
        }
        return map;
    }

    static void writePins(Path appRes, Symbols names, Map<String, Committed> committed) throws IOException {
        // Committed R fields name styles with underscores, but a public declaration needs the
        // dotted name; two styles that differ only in '.' versus '_' share one key.
        Map<String, String> styleNames = new HashMap<>(); // Theme_X -> Theme.X
        try (Stream<Path> files = Files.walk(appRes)) {
            // Only files directly inside a values folder of the staged app res; library styles are
            // not scanned, so their pins keep the underscore name.
            for (Path f : files.filter(p -> p.getParent().getFileName().toString().startsWith("values")).collect(Collectors.toList())) {
                Matcher m = Pattern.compile("<style\\s+name=\"([^\"]+)\"").matcher(Files.readString(f));
                while (m.find()) styleNames.put(m.group(1).replace('.', '_'), m.group(1));
            }
        }
        // A TreeMap, so public entries come out sorted by type, then name.
        Map<String, Integer> pins = new TreeMap<>(); // "type/name" -> id
        Set<Integer> committedTypes = new HashSet<>();
        for (Committed c : committed.values())
            for (Map.Entry<String, Integer> e : c.ids.entrySet()) {
                String type = e.getKey().substring(0, e.getKey().indexOf('/'));
                // Styleable entries are indices and arrays rather than resource ids, so they are
                // neither pinned nor counted as types.
                if (type.equals("styleable")) continue;
                // The type byte is bits 16 to 23; for example, 0x7f030001 gives 0x03.
                committedTypes.add((e.getValue() >> 16) & 0xff);
                // Only names that pass 1 found are pinned; a committed name not yet in res/ gets
                // no public entry.
                if (names.ids.containsKey(e.getKey())) pins.put(e.getKey(), e.getValue());
            }
        StringBuilder xml = new StringBuilder("<resources>\n");
        StringBuilder idXml = new StringBuilder("<resources>\n");
        Map<String, Integer> typeIds = new HashMap<>();
        for (Map.Entry<String, Integer> e : pins.entrySet()) {
            String type = e.getKey().substring(0, e.getKey().indexOf('/'));
            String name = e.getKey().substring(type.length() + 1);
            if (type.equals("style")) name = styleNames.getOrDefault(name, name);
            // The last pin of each type, in key order, sets that type's number.
            typeIds.put(type, (e.getValue() >> 16) & 0xff);
            // Example: attr foo pinned at 0x7f010000 produces <public type="attr" name="foo"
            // id="0x7f010000"/>.
            xml.append(String.format("    <public type=\"%s\" name=\"%s\" id=\"0x%08x\"/>\n", type, name, e.getValue()));
            // Pinned ids also get an id item in a values file, so each pinned id name is defined
            // in the app res.
            if (type.equals("id")) idXml.append("    <item type=\"id\" name=\"").append(name).append("\"/>\n");
        }
        // aapt v1 aborts ("First type is not attr!") unless type 0x01 is attr or empty:
        // when attr is pinned elsewhere, every other type gets a free id above 0x01.
        Integer attr = typeIds.get("attr");
        if (attr != null && attr != 1) {
            // Example: with attr pinned at 0x03 and types 0x02 and 0x04 already taken by committed
            // ids, the first unpinned type gets 0x05, and the search begins again at 0x02 for the
            // next one.
            int next = 2;
            Map<String, String> firstName = new TreeMap<>();
            for (String k : names.ids.keySet()) {
                String type = k.substring(0, k.indexOf('/'));
                // Records the first name of each type in R.txt order; only that one name is
                // declared at entry 0x0000 of the type chosen for it.
                if (!type.equals("styleable")) firstName.putIfAbsent(type, k.substring(type.length() + 1));
            }
            for (Map.Entry<String, String> e : firstName.entrySet()) {
                if (typeIds.containsKey(e.getKey())) continue;
                while (committedTypes.contains(next) || typeIds.containsValue(next)) next++;
                typeIds.put(e.getKey(), next);
                String name = e.getKey().equals("style") ? styleNames.getOrDefault(e.getValue(), e.getValue()) : e.getValue();
                if (e.getKey().equals("id")) idXml.append("    <item type=\"id\" name=\"").append(name).append("\"/>\n");
                xml.append(String.format("    <public type=\"%s\" name=\"%s\" id=\"0x7f%02x0000\"/>\n", e.getKey(), name, next));
            }
        }
        // Both files are rewritten on every call, and only the second aapt call reads them.
        Files.writeString(appRes.resolve("values/zz_public.xml"), xml + "</resources>\n");
        Files.writeString(appRes.resolve("values/zz_public_ids.xml"), idXml + "</resources>\n");
        System.out.println("[android-res] pinned " + pins.size() + " committed ids");
    }

    // ---- aapt --------------------------------------------------------------------------------

    static void aapt(List<Path> resDirs, Path rDir, Path apk) throws Exception {
        // -m puts the generated R sources in package folders under -J, and --output-text-symbols
        // writes the R.txt into rDir that Symbols.read loads afterwards.
        List<String> cmd = new ArrayList<>(List.of("aapt", "package", "-f", "-m", "--auto-add-overlay", "--no-version-vectors",
                "-M", base.resolve("src/main/AndroidManifest.xml").toString(), "-I", framework.toString(),
                "-J", rDir.resolve("aapt-r").toString(), "--output-text-symbols", rDir.toString(),
                "--min-sdk-version", "24", "--target-sdk-version", "35"));
        Files.createDirectories(rDir.resolve("aapt-r"));
        // Without -F, aapt writes no package, only the R sources and R.txt.
        if (apk != null) { cmd.add("-F"); cmd.add(apk.toString()); }
        for (Path d : resDirs) { cmd.add("-S"); cmd.add(d.toString()); }
        // The exact command line is saved next to R.txt.
        Files.writeString(rDir.resolve("aapt-command.txt"), String.join(" ", cmd) + "\n");
        Process p = new ProcessBuilder(cmd).redirectErrorStream(true).start();
        // Output is read in full before waitFor, so a long log cannot block aapt; it is printed
        // only when aapt exits nonzero.
        String log = new String(p.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        if (p.waitFor() != 0) {
            System.err.println(log);
            throw new IllegalStateException("aapt failed");
        }
    }

    // ---- R classes ---------------------------------------------------------------------------

    /** R.txt: "int type name 0x7f..." and "int[] styleable Name { 0x..., ... }". */
    static class Symbols {
        /**
         * Keyed as type/name in file order; styleable indices land here too, for example
         * styleable/Foo_bar.
         */
        final Map<String, Integer> ids = new LinkedHashMap<>();
        final Map<String, int[]> arrays = new LinkedHashMap<>();

        static Symbols read(Path file) throws IOException {
            Symbols s = new Symbols();
            for (String line : Files.readAllLines(file)) {
                // At most four fields, so an array body with spaces stays whole in p[3]. For
                // example, "int attr foo 0x7f010000" gives attr/foo, and "int[] styleable Foo {
                // 0x1, 0x2 }" gives Foo mapped to [1, 2].
                String[] p = line.trim().split("\\s+", 4);
                if (p.length < 4) continue;
                if (p[0].equals("int[]")) {
                    String body = p[3].replaceAll("[{}]", "").trim();
                    s.arrays.put(p[2], body.isEmpty() ? new int[0]
                            : Arrays.stream(body.split(",")).mapToInt(x -> Integer.decode(x.trim())).toArray());
                } else s.ids.put(p[1] + "/" + p[2], Integer.decode(p[3]));
            }
            return s;
        }
    }

    /**
     * Names come from the library's own R.txt and values from the app's final R.txt, so the
     * library code sees the ids of the merged package; names without a final value are skipped.
     */
    static void writeR(Path gen, String pkg, Symbols wanted, Symbols all) throws IOException {
        // A TreeMap, so the nested classes are sorted by type name; styleable indices and arrays
        // share one styleable class.
        Map<String, StringBuilder> types = new TreeMap<>();
        String mod = "public static final ";
        for (String key : wanted.ids.keySet()) {
            Integer v = all.ids.get(key);
            if (v == null) continue; // a symbol of an older version of that library
            String type = key.substring(0, key.indexOf('/'));
            types.computeIfAbsent(type, t -> new StringBuilder())
                    .append("        ").append(mod).append("int ").append(key.substring(type.length() + 1)).append(" = ").append(v).append(";\n");
        }
        for (String name : wanted.arrays.keySet()) {
            int[] v = all.arrays.get(name);
            if (v == null) continue;
            types.computeIfAbsent("styleable", t -> new StringBuilder())
                    .append("        ").append(mod).append("int[] ").append(name).append(" = {")
                    .append(Arrays.stream(v).mapToObj(Integer::toString).collect(Collectors.joining(", "))).append("};\n");
        }
        StringBuilder src = new StringBuilder("package " + pkg + ";\n\npublic final class R {\n");
        for (Map.Entry<String, StringBuilder> e : types.entrySet())
            src.append("    public static final class ").append(e.getKey()).append(" {\n").append(e.getValue()).append("    }\n");
        src.append("}\n");
        // The package becomes a folder path, so a.b.c gives a/b/c/R.java under gen.
        Path f = gen.resolve(pkg.replace('.', '/')).resolve("R.java");
        Files.createDirectories(f.getParent());
        Files.writeString(f, src);
    }

    /** A committed R.java: its ids, styleable indices and styleable arrays. */
    static class Committed {
        String pkg;
        Path file;
        final Map<String, Integer> ids = new LinkedHashMap<>();
        final Map<String, int[]> arrays = new LinkedHashMap<>();

        static Committed parse(Path f) throws IOException {
            Committed c = new Committed();
            c.file = f;
            String text = Files.readString(f);
            // The first package declaration in the file sets the key used by readCommitted.
            Matcher pm = Pattern.compile("package\\s+([\\w.]+);").matcher(text);
            pm.find();
            c.pkg = pm.group(1);
            // A class is read only up to a private no-argument constructor with its own name, for
            // example class id { ... private id() {} }; the text before that constructor is its
            // body.
            Matcher cls = Pattern.compile("class\\s+(\\w+)\\s*\\{(.*?)private\\s+\\1\\s*\\(\\)", Pattern.DOTALL).matcher(text);
            while (cls.find()) {
                String type = cls.group(1), body = cls.group(2);
                Matcher arr = Pattern.compile("int\\[\\]\\s+(\\w+)\\s*=\\s*\\{([^}]*)\\}").matcher(body);
                while (arr.find()) {
                    String b = arr.group(2).trim();
                    c.arrays.put(arr.group(1), b.isEmpty() ? new int[0]
                            : Arrays.stream(b.split(",")).mapToInt(x -> Integer.decode(x.trim())).toArray());
                }
                // Arrays are removed before the field scan, so their elements are not read as
                // named fields.
                body = arr.replaceAll("");
                // Each name = number pair, hex or decimal, becomes an id; styleable indices such
                // as Foo_bar = 0 become styleable/Foo_bar and match R.txt's index lines.
                Matcher fm = Pattern.compile("(\\w+)\\s*=\\s*(0x[0-9a-fA-F]+|\\d+)").matcher(body);
                while (fm.find()) c.ids.put(type + "/" + fm.group(1), Integer.decode(fm.group(2)));
            }
            return c;
        }

        /** Compares with aapt's R.txt; names res/ does not hold yet are counted, not failed. */
        int check(Symbols s) {
            // absent counts ids and arrays missing from R.txt; differ counts those with another
            // value, and only differ is returned, so absent names never fail the build.
            int differ = 0, absent = 0;
            for (Map.Entry<String, Integer> e : ids.entrySet()) {
                Integer v = s.ids.get(e.getKey());
                if (v == null) absent++;
                else if (!v.equals(e.getValue())) {
                    differ++;
                    System.err.printf("[android-res] %s: %s is 0x%08x in R.java, 0x%08x in the resources%n", pkg, e.getKey(), e.getValue(), v);
                }
            }
            for (Map.Entry<String, int[]> e : arrays.entrySet()) {
                int[] v = s.arrays.get(e.getKey());
                if (v == null) absent++;
                else if (!Arrays.equals(v, e.getValue())) {
                    differ++;
                    System.err.println("[android-res] " + pkg + ": styleable " + e.getKey() + " differs: " + Arrays.toString(v));
                }
            }
            // Example: 10 ids and 2 arrays with 1 absent and 1 different print "10 ids match, 1
            // not in res/ yet, 1 DIFFER".
            System.out.println("[android-res] " + base.relativize(file) + ": " + (ids.size() + arrays.size() - absent - differ)
                    + " ids match" + (absent > 0 ? ", " + absent + " not in res/ yet" : "") + (differ > 0 ? ", " + differ + " DIFFER" : ""));
            return differ;
        }
    }

    static void deleteTree(Path p) throws IOException {
        if (!Files.exists(p)) return;
        try (Stream<Path> s = Files.walk(p)) {
            // Reverse order lists children before their parents, so each directory is already
            // empty when it is deleted.
            for (Path f : s.sorted(Comparator.reverseOrder()).collect(Collectors.toList())) Files.delete(f);
        }
    }
}
