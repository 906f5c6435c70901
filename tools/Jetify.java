/*
 * main walks each directory argument for .class files and hands each file's bytes to rewrite,
 * writing the file back only when rewrite returns bytes rather than null. rewrite re-emits the
 * header and the constant pool entry by entry. It sends only the UTF-8 entries that contain the
 * support prefix through map. map finds old names with the single pattern NAME built from MAP and
 * swaps each one for its pair. Each file is written as soon as it is done, so an exception midway
 * leaves the earlier files already rewritten.
 */
import java.io.*;
import java.nio.file.*;
import java.util.*;
import java.util.regex.*;
import java.util.stream.*;

/**
 * Rewrites compiled classes (in place) that were built against the old Android support library
 * so that they use the AndroidX classes the build has, as Android's Jetifier does for apps:
 * every support-library class name in a class file's constant pool (class references,
 * descriptors, signatures) is replaced by its AndroidX name. Only the constant pool changes; the
 * rest of the file refers to it by index and is copied as it is.
 * The served SmartRefreshLayout (com/scwang) and uCrop (com/yalantis) class files need this.
 * Usage: java Jetify.java CLASS_DIR...
 */
public class Jetify {
  /**
   * Pairs of old and new internal names. Keys ending in '/' match as package prefixes, so every
   * class under android/support/annotation/ moves. The other keys match only a whole class name,
   * so Fragment never matches inside FragmentActivity.
   */
  static final String[][] MAP = {
    {"android/support/annotation/", "androidx/annotation/"},
    {"android/support/design/widget/AppBarLayout", "com/google/android/material/appbar/AppBarLayout"},
    {"android/support/design/widget/CoordinatorLayout", "androidx/coordinatorlayout/widget/CoordinatorLayout"},
    {"android/support/v4/app/FragmentActivity", "androidx/fragment/app/FragmentActivity"},
    {"android/support/v4/app/FragmentManager", "androidx/fragment/app/FragmentManager"},
    {"android/support/v4/app/Fragment", "androidx/fragment/app/Fragment"},
    {"android/support/v4/content/ContextCompat", "androidx/core/content/ContextCompat"},
    {"android/support/v4/view/NestedScrollingChildHelper", "androidx/core/view/NestedScrollingChildHelper"},
    {"android/support/v4/view/NestedScrollingChild", "androidx/core/view/NestedScrollingChild"},
    {"android/support/v4/view/NestedScrollingParentHelper", "androidx/core/view/NestedScrollingParentHelper"},
    {"android/support/v4/view/NestedScrollingParent", "androidx/core/view/NestedScrollingParent"},
    {"android/support/v4/view/ScrollingView", "androidx/core/view/ScrollingView"},
    {"android/support/v4/view/ViewCompat", "androidx/core/view/ViewCompat"},
    {"android/support/v4/view/ViewPager", "androidx/viewpager/widget/ViewPager"},
    {"android/support/v4/widget/NestedScrollView", "androidx/core/widget/NestedScrollView"},
    {"android/support/v7/widget/RecyclerView", "androidx/recyclerview/widget/RecyclerView"},
    {"android/support/v7/widget/Toolbar", "androidx/appcompat/widget/Toolbar"},
    {"android/support/v7/app/ActionBar", "androidx/appcompat/app/ActionBar"},
    {"android/support/v7/app/AppCompatActivity", "androidx/appcompat/app/AppCompatActivity"},
  };
  // A class name ends where the next character is no part of a name ('$' starts a nested class).
  static final Pattern NAME;
  static {
    // Each key is quoted literally, and non-prefix keys get a lookahead. In
    // Landroid/support/v4/app/Fragment; the ';' lets the match end. Fragment$SavedState also
    // matches, because '$' is not in the class.
    String alt = Arrays.stream(MAP).map(m -> Pattern.quote(m[0]) + (m[0].endsWith("/") ? "" : "(?![A-Za-z0-9_])"))
        .collect(Collectors.joining("|"));
    NAME = Pattern.compile(alt);
  }

  public static void main(String[] args) throws IOException {
    int changed = 0;
    for (String dir : args) {
      // Arguments that are not directories are skipped without a message.
      if (!Files.isDirectory(Paths.get(dir))) continue;
      List<Path> files;
      try (Stream<Path> s = Files.walk(Paths.get(dir))) {
        // The walk is collected and its stream closed before any file is written.
        files = s.filter(p -> p.toString().endsWith(".class")).collect(Collectors.toList());
      }
      for (Path f : files) {
        byte[] in = Files.readAllBytes(f);
        byte[] out = rewrite(in);
        if (out != null) { Files.write(f, out); changed++; }
      }
    }
    System.out.println("jetify: " + changed + " class files rewritten");
  }

  static String map(String s) {
    Matcher m = NAME.matcher(s);
    StringBuffer sb = new StringBuffer();
    while (m.find()) {
      for (String[] e : MAP) {
        // The lookahead consumes no characters, so the matched text equals exactly one key.
        // quoteReplacement keeps any dollar sign or backslash in the new name literal.
        if (m.group().equals(e[0])) { m.appendReplacement(sb, Matcher.quoteReplacement(e[1])); break; }
      }
    }
    // Text after the last match is kept as it is, and so is the whole string when nothing matched.
    m.appendTail(sb);
    return sb.toString();
  }

  /** The rewritten class file, or null when it names no support-library class. */
  static byte[] rewrite(byte[] in) throws IOException {
    DataInputStream r = new DataInputStream(new ByteArrayInputStream(in));
    ByteArrayOutputStream bo = new ByteArrayOutputStream(in.length + 256);
    DataOutputStream w = new DataOutputStream(bo);
    w.writeInt(r.readInt());            // magic
    w.writeInt(r.readInt());            // minor, major
    // The pool count is one more than the number of slots, because entries are numbered from 1.
    int count = r.readUnsignedShort();
    w.writeShort(count);
    boolean any = false;
    for (int i = 1; i < count; i++) {
      int tag = r.readUnsignedByte();
      w.writeByte(tag);
      switch (tag) {
        case 1: {
          // readUTF and writeUTF use the same length-prefixed modified UTF-8 as a class file's
          // Utf8 entry, so strings round-trip. A rewritten string whose encoding exceeds 65535
          // bytes makes writeUTF throw.
          String s = r.readUTF();
          // The contains test keeps the pattern off most strings.
          String t = s.contains("android/support/") ? map(s) : s;
          // Set once any string really changed, including strings where a key-like name failed the
          // lookahead.
          any |= !t.equals(s);
          w.writeUTF(t);
          break;
        }
        // Integer, Float, the three member references, NameAndType and the two dynamic entries all
        // carry four bytes.
        case 3: case 4: case 9: case 10: case 11: case 12: case 17: case 18:
          w.writeInt(r.readInt()); break;
        case 5: case 6:
          // Long and Double carry eight bytes and take two slots, so i also skips the unused next
          // index.
          w.writeLong(r.readLong()); i++; break;
        // Class, String, MethodType, Module and Package each carry one two-byte index.
        case 7: case 8: case 16: case 19: case 20:
          w.writeShort(r.readUnsignedShort()); break;
        case 15:
          // MethodHandle is a one-byte kind followed by a two-byte index.
          w.writeByte(r.readUnsignedByte()); w.writeShort(r.readUnsignedShort()); break;
        default:
          // Any other tag stops the whole run, since main passes the IOException on.
          throw new IOException("unknown constant pool tag " + tag);
      }
    }
    // Unchanged files return null before the rest is read, and main leaves them untouched on disk.
    if (!any) return null;
    // Everything after the pool refers to it only by index, so it is copied byte for byte.
    byte[] rest = r.readAllBytes();
    w.write(rest);
    w.flush();
    return bo.toByteArray();
  }
}
