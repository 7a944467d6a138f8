/*
 * Package-private list of texture sheet descriptors, each constant holding the XML file name to
 * load for that sheet.
 */
package com.velvitix.miniTown.engine.texture;

enum TextureSheetFile {

	Texture_1("texture_1.xml"),
	Texture_2("texture_2.xml"),
	Texture_3("texture_3.xml"),
	Texture_4("texture_4.xml"),
	Texture_5("texture_5.xml"),
	Texture_6("texture_6.xml"),
	Texture_8("texture_8.xml"),
	Texture_9("texture_9.xml")
	
	;
	
	public String fileName;
	
	TextureSheetFile(String fileName){
		this.fileName = fileName;
	}
	
}
