package com.bratemex.imageprocessing.host;

import android.app.Application;
import android.content.Context;
import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.android.arouter.utils.ClassUtils;
import java.io.File;
import java.net.URL;
import java.util.Enumeration;
import java.util.HashSet;
import java.util.Set;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.reflector.Direct;
import org.robolectric.util.reflector.ForType;
import org.robolectric.util.reflector.Static;

import static org.robolectric.util.reflector.Reflector.reflector;

/**
 * The device's part of ARouter under Robolectric. On a device ARouter.init finds its generated tables by
 * scanning the APK's dex files; here the same classes are listed from the class path. And since Robolectric
 * keeps static state from one test's application to the next, each application's ARouter.init starts afresh.
 */
public class ShadowARouter {

  @Implements(ClassUtils.class)
  public static class ShadowClassUtils {
    @Implementation
    public static Set<String> getFileNameByPackageName(Context context, String packageName) throws Exception {
      Set<String> names = new HashSet<>();
      String path = packageName.replace('.', '/');
      Enumeration<URL> dirs = ShadowARouter.class.getClassLoader().getResources(path);
      while (dirs.hasMoreElements()) {
        URL url = dirs.nextElement();
        // Only class-path directories are listed. A package found inside a jar is skipped, so the
        // generated tables must sit in class directories.
        File[] files = "file".equals(url.getProtocol()) ? new File(url.toURI()).listFiles() : null;
        for (File f : files == null ? new File[0] : files) {
          if (f.getName().endsWith(".class")) names.add(packageName + "." + f.getName().replace(".class", ""));
        }
      }
      return names;
    }
  }

  @Implements(ARouter.class)
  public static class ShadowInit {
    @Implementation
    public static void init(Application application) throws Exception {
      // The real init skips its work while hasInit is true. Since static state outlives each
      // test's application, these flags are reset first.
      ReflectionHelpers.setStaticField(ARouter.class, "hasInit", false);
      ReflectionHelpers.setStaticField(Class.forName("com.alibaba.android.arouter.launcher._ARouter"), "hasInit", false);
      ReflectionHelpers.setStaticField(Class.forName("com.alibaba.android.arouter.core.InterceptorServiceImpl"), "interceptorHasInit", false);
      // This drops the routes and interceptors loaded for the previous application.
      ReflectionHelpers.callStaticMethod(Class.forName("com.alibaba.android.arouter.core.Warehouse"), "clear");
      // @Direct runs the real ARouter.init rather than this shadow, which would otherwise call
      // itself forever.
      reflector(ARouterReflector.class).init(application);
    }
  }

  @ForType(ARouter.class)
  interface ARouterReflector {
    @Static
    @Direct
    void init(Application application);
  }
}
