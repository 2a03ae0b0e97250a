/*
 * Builds a Hashtable from a UTF-8 resource of "key: value" lines. The whole file is read into one
 * string, then split on '\n'; each line is cut at its first colon and both sides are trimmed, so
 * "play : Start\r" becomes key "play", value "Start". A later line with the same key overwrites
 * the earlier one. On any error the entries gathered so far are returned.
 */
import java.io.InputStreamReader;
import java.io.Reader;
import java.util.Hashtable;

public class ParserTxt {

    //-------------------------конструктор------------------------------------------------------------------------------------------------------------------------
    public ParserTxt() {
    }

    
//------------------------------------составляем словарь даных------------------------------------------------------------------------------------------------------
    public Hashtable getDictionary(String path) {

        String strBuff = "";
        Hashtable param = new Hashtable();
        String content = "";

        try {

            Reader in = new InputStreamReader(getClass().getResourceAsStream(path), "UTF-8");
            StringBuffer temp = new StringBuffer(1024);


            char[] buffer = new char[1024];

            for (int read; (read = in.read(buffer, 0, buffer.length)) != -1;) {
                temp.append(buffer, 0, read);
            }

            content = temp.toString();


            // Characters are appended one at a time, building a new String for each, until a
            // newline ends the line.
            for (int i = 0; i < content.length(); i++) {

                if ((content.charAt(i) == '\n')) {

                    // A line with no colon gets key "" (indexOf returns -1 and substring throws in
                    // getKey) and the whole trimmed line as its value; an empty line stores "" for
                    // "".
                    param.put(getKey(strBuff), getValue(strBuff));

                    strBuff = "";
                } else {
                    strBuff += content.charAt(i);

                }

            }
            // последняя строка без перевода строки
            if (strBuff.length() > 0)
                param.put(getKey(strBuff), getValue(strBuff));




        } catch (Exception e) {
            System.err.println("ERROR in getDictionary() " + e);
        }


        return param;
    }
//-------------------------получаем название-----------------------------------------------------------------------------------------------------------------
    private String getKey(String s) {
        String key = "";
        try {
            int end = s.indexOf(':');//получаем позицию разделителя
            key = s.substring(0, end);//извлекаем значение от начала строки до разделителя
        } catch (Exception e) {
            System.out.println(e);
        }

        return key.trim();
    }
//-------------------------------получаем значение------------------------------------------------------------------------------------------------------------
    private String getValue(String s) {
        String value = "";
        try {
            // With no colon, begin becomes 0, so the value is the full line.
            int begin = s.indexOf(':') + 1;
            value = s.substring(begin, s.length());
        } catch (Exception e) {
            System.out.println(e);
        }

        return value.trim();
    }
//----------------------------------------------------------------------------------------------------------------------------------------------------------------

}
