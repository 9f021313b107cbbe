/*
 * Lists the classes directly inside one package. It asks the context class loader for every
 * resource matching the package path, then either scans a jar's entries or lists a directory's
 * .class files. Each name found is loaded with Class.forName, which runs static initializers, and
 * the classes are kept in the order found.
 */
package com.evdevel.refect.utils;

import java.io.File;
import java.net.JarURLConnection;
import java.net.URL;
import java.net.URLDecoder;
import java.util.Enumeration;
import java.util.LinkedHashSet;
import java.util.Set;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;

/**
 * 在类路径上（目录或jar包）查找一个包里的类，不含子包
 */
public class ClassFind {

	public static Set<Class<?>> getClasses(String pack) {
		Set<Class<?>> classes = new LinkedHashSet<Class<?>>();
		String path = pack.replace('.', '/');
		try {
			Enumeration<URL> urls = Thread.currentThread().getContextClassLoader().getResources(path);
			while (urls.hasMoreElements()) {
				URL url = urls.nextElement();
				if ("jar".equals(url.getProtocol())) {
					JarFile jar = ((JarURLConnection) url.openConnection()).getJarFile();
					Enumeration<JarEntry> entries = jar.entries();
					while (entries.hasMoreElements()) {
						String name = entries.nextElement().getName();
						// Keeps only entries directly under the package: for path com/x,
						// com/x/A.class passes but com/x/sub/B.class fails because another slash
						// follows the prefix.
						if (name.startsWith(path + "/") && name.endsWith(".class")
								&& name.indexOf('/', path.length() + 1) < 0) {
							add(classes, pack, name.substring(path.length() + 1));
						}
					}
				} else if ("file".equals(url.getProtocol())) {
					// The URL's path is percent-encoded, so it is decoded before being used as a
					// file path.
					File[] files = new File(URLDecoder.decode(url.getFile(), "UTF-8")).listFiles();
					if (files != null) {
						for (File file : files) {
							if (file.isFile() && file.getName().endsWith(".class")) {
								add(classes, pack, file.getName());
							}
						}
					}
				}
			}
		} catch (Exception e) {
			// Any failure, including one class that cannot be loaded, ends the scan; the classes
			// collected so far are still returned.
			e.printStackTrace();
		}
		return classes;
	}

	private static void add(Set<Class<?>> classes, String pack, String file) throws ClassNotFoundException {
		// Drops the 6-character .class suffix: A.class in package com.x gives com.x.A.
		classes.add(Class.forName(pack + "." + file.substring(0, file.length() - 6)));
	}
}
