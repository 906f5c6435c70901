/*
 * Html.TagHandler that styles the text inside one custom tag name with a pixel font size and a
 * text color, taken from the tag's size and color attributes. On the opening tag it records where
 * the tag's text begins, and on the closing tag it sets spans from that point to the end of the
 * output. The callback receives no attributes, so they are read by reflection from the XML
 * reader's private fields into a map that both calls share.
 */
package app.util;

import android.graphics.Color;
import android.text.Editable;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;

import java.lang.reflect.Field;
import java.util.HashMap;

import org.xml.sax.XMLReader;

public class FontTagHandler implements Html.TagHandler {
    private String tagName;
    private int startIndex = 0;
    private int endIndex = 0;
    public FontTagHandler(String tagName){
        this.tagName = tagName;
    }

    final HashMap<String, String> attributes = new HashMap<String, String>();

    private void parseAttributes(XMLReader xmlReader) {
        try{//利用反射机制调用对象属性
            // These names are fields of the reader's internal element and attribute objects; if
            // any is absent, the exception is swallowed and the map stays as it was.
            Field elementField = xmlReader.getClass().getDeclaredField("theNewElement");
            elementField.setAccessible(true);
            Object element = elementField.get(xmlReader);
            Field attsField = element .getClass().getDeclaredField("theAtts");
            attsField.setAccessible(true);
            Object atts = attsField.get(element);
            Field dataField = atts.getClass().getDeclaredField("data");
            dataField.setAccessible(true);
            String[] data = (String[])dataField.get(atts);
            Field lengthField = atts.getClass().getDeclaredField("length");
            lengthField.setAccessible(true);
            int len = (Integer)lengthField.get(atts);
            /**
             * 如果我们在" <span style= 'color: rgb(56,103,214);font-size: 9px;letter-spacing: 1px;'>'等文字" "</span>"中间加了样式，
             * 则reader 调用startElement 方法时，则数组attributes中会有存储，数据结构如下
             * [uri，localName,qName,atts.getType(i),atts.getValue(i)]
             * @列如  [,style,style,CDATA,color: rgb(56,103,214);font-size: 9px;letter-spacing: 1px;]
             */
            for (int i = 0; i < len; i++) {
                // 这边的attributes.getLocalName(i)为属性名称 比如这边是 style
                // attributes.getValue(i) 为属性值  比如这边的 color: rgb(56,103,214);font-size: 9px;letter-spacing: 1px;
                attributes.put(data[i * 5 + 1], data[i * 5 + 4]);
            }
        }catch(Exception e){}
    }

    @Override
    public void handleTag(boolean opening, String tag, Editable output, XMLReader xmlReader) {
        // Only the configured tag name is handled, compared ignoring case; other tags are ignored
        // here.
        if (tag.equalsIgnoreCase(this.tagName)) {
            parseAttributes(xmlReader);
            if (opening) {
                markStart(tag, output, xmlReader);
            } else {
                applySpans(tag, output, xmlReader);
            }
        }
    }
    /**
     * 标签解析开始的时候将标签起始的位置缓存起来，这样才能知道需要将span放在那个段落哦
     * @param tag
     * @param output
     * @param xmlReader
     */
    public void markStart(String tag, Editable output, XMLReader xmlReader) {
        startIndex=output.length();
    }

    public void applySpans(String tag, Editable output, XMLReader xmlReader) {
        endIndex=output.length();
        String color = attributes.get("color");
        String size = attributes.get("size");
        if(size!=null){
            // Strips a px suffix: "12px" gives "12" and a bare "12" stays "12"; Integer.parseInt
            // throws on a value such as "12.5px".
            String strSize=size.split("px")[0];
            if(!TextUtils.isEmpty(strSize)){
                AbsoluteSizeSpan absoluteSizeSpan=new AbsoluteSizeSpan(Integer.parseInt(strSize));
                // SPAN_EXCLUSIVE_EXCLUSIVE keeps text inserted later at either edge outside the
                // span.
                output.setSpan(absoluteSizeSpan,startIndex,endIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        if(!TextUtils.isEmpty(color)){
            // Color.parseColor accepts forms such as #RRGGBB or a color name and throws
            // IllegalArgumentException on anything else.
            ForegroundColorSpan foregroundSpan=new ForegroundColorSpan(Color.parseColor(color));
            output.setSpan(foregroundSpan,startIndex,endIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
    }
}
