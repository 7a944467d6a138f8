package org.andengine.extension.texturepacker.opengl.texture.util.texturepacker;

// Stand-in for the engine's TexturePackLoader. It reads a sheet file from assets in this form:
//   <texture file="sheet.png">
//     <region src="name.png" x="0" y="0" width="64" height="32" rotated="false"/>
//   </texture>
// The texture takes the size of the image the sheet names (under the same folder); the regions are
// numbered in their order.

import android.content.Context;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

import java.io.InputStream;

import javax.xml.parsers.DocumentBuilderFactory;

public class c {
    private final String assetBasePath;

    public c(String assetBasePath) {
        this.assetBasePath = assetBasePath;
    }

    public b a(Context context, String sheetFile) throws org.andengine.extension.texturepacker.opengl.texture.util.texturepacker.exception.a {
        try {
            InputStream in = context.getAssets().open(assetBasePath + sheetFile);
            Element root;
            try {
                root = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(in).getDocumentElement();
            } finally {
                in.close();
            }
            org.andengine.opengl.texture.atlas.bitmap.source.a image = new org.andengine.opengl.texture.atlas.bitmap.source.a(context, assetBasePath + root.getAttribute("file"));
            org.andengine.opengl.texture.atlas.bitmap.a texture = new org.andengine.opengl.texture.atlas.bitmap.a(image.a(), image.b(), org.andengine.opengl.texture.f.f);
            texture.a(image, 0, 0);
            i regions = new i();
            NodeList nodes = root.getElementsByTagName("region");
            for (int n = 0; n < nodes.getLength(); n++) {
                Element region = (Element) nodes.item(n);
                regions.add(new TexturePackTextureRegion(texture, Integer.parseInt(region.getAttribute("x")), Integer.parseInt(region.getAttribute("y")),
                        Integer.parseInt(region.getAttribute("width")), Integer.parseInt(region.getAttribute("height")),
                        Boolean.parseBoolean(region.getAttribute("rotated")), region.getAttribute("src")));
            }
            return new b(texture, regions);
        } catch (Exception e) {
            throw new org.andengine.extension.texturepacker.opengl.texture.util.texturepacker.exception.a("Failed to load sheet: " + sheetFile, e);
        }
    }
}
