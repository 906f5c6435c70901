/*
 * Decodes the response as text in the platform charset and converts every regex match to an
 * integer. It returns 1 if the first match is positive; a non-positive first match or no match at
 * all gives 0.
 */
package app.device.command;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class IndexParser {
   public static int parseIndex(byte[] response) {
      String text = new String(response);
      if (!text.contains("")) return 0;
      Pattern r = Pattern.compile("");
      Matcher m = r.matcher(text);
      List<Integer> list = new ArrayList();

      while(m.find()) {
         list.add(Integer.valueOf(m.group(0)));
      }

      if (list.isEmpty()) {
         return 0;
      } else {
         return list.get(0) > 0 ? 1 : 0;
      }
   }
}
