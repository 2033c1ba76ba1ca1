/*
 * For each layout under RES_DIR/layout whose root is tagged layout/NAME_0, main collects the ids
 * below the root. fields turns them into typed fields with binding indices. binding and impl then
 * write an abstract NAMEBinding and its NAMEBindingImpl from that same list, so the field order
 * and the indices given to mapBindings agree. The androidx.databinding mapper and component files
 * are written on every run, even when no layout matches.
 */
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import javax.xml.parsers.DocumentBuilderFactory;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * Writes what the Android Gradle plugin's data binding compiler would generate, for the layouts whose root
 * carries android:tag="layout/NAME_0": NAMEBinding (view fields, static inflate/bind) and NAMEBindingImpl
 * in PACKAGE.databinding, plus androidx.databinding.DataBinderMapperImpl (the merged mapper that adds
 * PACKAGE.DataBinderMapperImpl) and the empty androidx.databinding.DataBindingComponent.
 * Usage: java DataBindingGen.java RES_DIR OUT_DIR PACKAGE
 */
public class DataBindingGen {
  /**
   * Android's XML namespace. getAttributeNS finds android:tag and android:id with it because the
   * parser is set namespace-aware.
   */
  static final String A = "http://schemas.android.com/apk/res/android";

  public static void main(String[] args) throws Exception {
    File res = new File(args[0]);
    File out = new File(args[1]);
    String pkg = args[2];
    File dir = new File(out, pkg.replace('.', '/') + "/databinding");
    dir.mkdirs();
    // listFiles gives null when RES_DIR/layout is missing; the loop then sees an empty array and
    // only the two androidx files are written.
    File[] layouts = new File(res, "layout").listFiles((d, n) -> n.endsWith(".xml"));
    DocumentBuilderFactory f = DocumentBuilderFactory.newInstance();
    f.setNamespaceAware(true);
    for (File x : layouts == null ? new File[0] : layouts) {
      String name = x.getName().replace(".xml", "");
      Element root = f.newDocumentBuilder().parse(x).getDocumentElement();
      // For activity_main.xml the root must carry android:tag="layout/activity_main_0". Any other
      // tag, or none (which reads as an empty string), skips the file.
      if (!("layout/" + name + "_0").equals(root.getAttributeNS(A, "tag"))) continue;
      // Insertion order sets each view's binding index, from 1 upward in document order.
      Map<String, String> views = new LinkedHashMap<>();
      collect(root, views, true);
      // For example, activity_main gives ActivityMainBinding.
      String cls = camel(name, true) + "Binding";
      write(new File(dir, cls + ".java"), binding(pkg, cls, name, root, views));
      write(new File(dir, cls + "Impl.java"), impl(pkg, cls, root, views));
    }
    File db = new File(out, "androidx/databinding");
    db.mkdirs();
    write(new File(db, "DataBinderMapperImpl.java"), "package androidx.databinding;\n\n"
        + "public class DataBinderMapperImpl extends MergedDataBinderMapper {\n"
        + "  DataBinderMapperImpl() {\n    addMapper(new " + pkg + ".DataBinderMapperImpl());\n  }\n}\n");
    write(new File(db, "DataBindingComponent.java"),
        "package androidx.databinding;\n\npublic interface DataBindingComponent {\n}\n");
  }

  static void collect(Element e, Map<String, String> views, boolean root) {
    String id = e.getAttributeNS(A, "id");
    // A repeated id keeps its first place in the map but takes the later element's type.
    if (!root && id.startsWith("@+id/")) views.put(id.substring(5), type(e.getTagName()));
    for (Node n = e.getFirstChild(); n != null; n = n.getNextSibling()) {
      if (n instanceof Element) collect((Element) n, views, false);
    }
  }

  /**
   * A dotted tag is already a full class name. The four listed views live in android.view and
   * WebView in android.webkit; any other bare tag, such as TextView, is taken as android.widget.
   */
  static String type(String tag) {
    if (tag.contains(".")) return tag;
    switch (tag) {
      case "View": case "ViewStub": case "SurfaceView": case "TextureView": return "android.view." + tag;
      case "WebView": return "android.webkit." + tag;
      default: return "android.widget." + tag;
    }
  }

  /**
   * Capitalises the first letter of each underscore-separated part, except the first part unless
   * upper is set, and skips empty parts. For example, camel("tv_user_name", false) gives
   * tvUserName, and camel("_a__b", true) gives AB.
   */
  static String camel(String s, boolean upper) {
    StringBuilder b = new StringBuilder();
    for (String p : s.split("_")) {
      if (p.isEmpty()) continue;
      boolean up = upper || b.length() > 0;
      b.append(up ? Character.toUpperCase(p.charAt(0)) : p.charAt(0)).append(p.substring(1));
    }
    return b.toString();
  }

  /**
   * Gives {type, field name, index} for each field. The root comes first at index 0, but only if
   * it has an @+id/; the collected views follow at 1, 2, … in map order. A root without an id gets
   * no field but still fills slot 0.
   */
  static List<String[]> fields(Element root, Map<String, String> views) {
    List<String[]> l = new ArrayList<>();
    String rootId = root.getAttributeNS(A, "id");
    if (rootId.startsWith("@+id/")) l.add(new String[] {type(root.getTagName()), camel(rootId.substring(5), false), "0"});
    int i = 1;
    for (Map.Entry<String, String> v : views.entrySet()) l.add(new String[] {v.getValue(), camel(v.getKey(), false), "" + i++});
    return l;
  }

  /**
   * The protected constructor takes the fields in list order, and inflate goes through
   * inflateInternal with R.layout.NAME. bind casts what ViewDataBinding.bind returns for that
   * layout.
   */
  static String binding(String pkg, String cls, String name, Element root, Map<String, String> views) {
    List<String[]> fl = fields(root, views);
    StringBuilder s = new StringBuilder("package " + pkg + ".databinding;\n\n"
        + "import android.view.LayoutInflater;\nimport android.view.View;\nimport android.view.ViewGroup;\n"
        + "import androidx.databinding.DataBindingUtil;\nimport androidx.databinding.ViewDataBinding;\n"
        + "import " + pkg + ".R;\n\npublic abstract class " + cls + " extends ViewDataBinding {\n");
    StringBuilder params = new StringBuilder();
    StringBuilder assign = new StringBuilder();
    for (String[] f : fl) {
      s.append("  public final ").append(f[0]).append(' ').append(f[1]).append(";\n");
      params.append(", ").append(f[0]).append(' ').append(f[1]);
      assign.append("    this.").append(f[1]).append(" = ").append(f[1]).append(";\n");
    }
    s.append("\n  protected ").append(cls).append("(Object _bindingComponent, View _root, int _localFieldCount")
        .append(params).append(") {\n    super(_bindingComponent, _root, _localFieldCount);\n").append(assign).append("  }\n\n");
    s.append("  public static ").append(cls).append(" inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {\n")
        .append("    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());\n  }\n\n")
        .append("  @Deprecated\n  public static ").append(cls).append(" inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object component) {\n")
        .append("    return ViewDataBinding.<").append(cls).append(">inflateInternal(inflater, R.layout.").append(name).append(", root, attachToRoot, component);\n  }\n\n")
        .append("  public static ").append(cls).append(" inflate(LayoutInflater inflater) {\n")
        .append("    return inflate(inflater, null, false, DataBindingUtil.getDefaultComponent());\n  }\n\n")
        .append("  public static ").append(cls).append(" bind(View view) {\n")
        .append("    return (").append(cls).append(") bind(DataBindingUtil.getDefaultComponent(), view, R.layout.").append(name).append(");\n  }\n}\n");
    return s.toString();
  }

  static String impl(String pkg, String cls, Element root, Map<String, String> views) {
    List<String[]> fl = fields(root, views);
    StringBuilder s = new StringBuilder("package " + pkg + ".databinding;\n\n"
        + "import android.util.SparseIntArray;\nimport android.view.View;\nimport androidx.databinding.DataBindingComponent;\n"
        + "import " + pkg + ".R;\n\npublic class " + cls + "Impl extends " + cls + " {\n"
        + "  private static final SparseIntArray sViewsWithIds = new SparseIntArray();\n  static {\n");
    int i = 1;
    // Keys use the raw layout id (R.id.tv_title), not the camel-case field name. Values count from
    // 1 in views order, matching the indices in fields, so each bindings[i] cast fits its field.
    for (String id : views.keySet()) s.append("    sViewsWithIds.put(R.id.").append(id).append(", ").append(i++).append(");\n");
    // The array has one slot per collected view plus slot 0 for the root, so three ids give 4.
    s.append("  }\n  private long mDirtyFlags = -1L;\n\n  public ").append(cls)
        .append("Impl(DataBindingComponent bindingComponent, View root) {\n    this(bindingComponent, root, mapBindings(bindingComponent, root, ")
        .append(views.size() + 1).append(", null, sViewsWithIds));\n  }\n\n  private ").append(cls)
        .append("Impl(DataBindingComponent bindingComponent, View root, Object[] bindings) {\n    super(bindingComponent, root, 0");
    for (String[] f : fl) s.append(", (").append(f[0]).append(") bindings[").append(f[2]).append("]");
    // bindings[0] is the root, which mapBindings places there from its layout/NAME_0 tag. That tag
    // is cleared, and setRootTag stores this binding on the root. invalidateAll sets the dirty
    // flag and requests a rebind; executeBindings only clears the flag, since no variables are
    // bound.
    s.append(");\n    ((View) bindings[0]).setTag(null);\n    setRootTag(root);\n    invalidateAll();\n  }\n\n")
        .append("  @Override\n  public void invalidateAll() {\n    synchronized (this) { mDirtyFlags = 0x1L; }\n    requestRebind();\n  }\n\n")
        .append("  @Override\n  public boolean hasPendingBindings() {\n    synchronized (this) { return mDirtyFlags != 0; }\n  }\n\n")
        .append("  @Override\n  public boolean setVariable(int variableId, Object variable) {\n    return false;\n  }\n\n")
        .append("  @Override\n  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {\n    return false;\n  }\n\n")
        .append("  @Override\n  protected void executeBindings() {\n    synchronized (this) { mDirtyFlags = 0; }\n  }\n}\n");
    return s.toString();
  }

  /**
   * Creates or truncates the file and writes it as UTF-8. Its folder must already exist, which the
   * mkdirs calls in main see to.
   */
  static void write(File f, String s) throws Exception {
    Files.write(f.toPath(), s.getBytes(StandardCharsets.UTF_8));
  }
}
