/*
 * Checks text against a word list read from the mingan.txt resource beside this class the first
 * time isMinGan runs; matching is a case-insensitive substring search, so one listed word anywhere
 * in the text is enough.
 */
package org.evdevel.sgzj.utils;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

/**
 * 敏感词检查，词表在同目录的mingan.txt，每行一个词
 */
public class MinGanCi {
	private static List<String> words;

	public static boolean isMinGan(String text) {
		// If the resource is missing or unreadable, the error is printed and the list stays empty
		// but non-null, so loading is not retried and every check returns false.
		if (words == null) {
			words = new ArrayList<String>();
			try {
				BufferedReader reader = new BufferedReader(new InputStreamReader(
						MinGanCi.class.getResourceAsStream("mingan.txt"), "UTF-8"));
				String line;
				while ((line = reader.readLine()) != null) {
					if (line.trim().length() > 0)
						words.add(line.trim().toLowerCase());
				}
				reader.close();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		// Example: a listed "abc" matches "xxABCyy" because both sides are lowercased; a null text
		// throws here.
		String lower = text.toLowerCase();
		for (String word : words) {
			if (lower.contains(word))
				return true;
		}
		return false;
	}
}
