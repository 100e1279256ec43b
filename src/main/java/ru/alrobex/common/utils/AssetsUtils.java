/*
 * Loads assets and resource ids. getBitmap decodes an image from assets, falling back to a default
 * file when checkIfFileExists does not find the name among the top-level asset entries. getFile
 * reads a text asset into one string. getDrawableResourceId maps a file name to a drawable id by
 * dropping its extension. getBitmap and getFile catch IOException and return null instead.
 */
package ru.alrobex.common.utils;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Arrays;
import java.util.List;

public class AssetsUtils
{
    public static Bitmap getBitmap(Context context, String filename, String defaultLogoFilename) {
        AssetManager assetManager = context.getAssets();
        Bitmap bitmap = null;
        try {
            InputStream istr;
            // Only names at the root of assets are checked, so a path such as "logos/a.png" never
            // matches and the default file is opened instead.
            if (checkIfFileExists(context, filename)) {
                istr = assetManager.open(filename);
            } else {
                // fallback if the file is not found in assets
                istr = assetManager.open(defaultLogoFilename);
            }
            // decodeStream returns null for data it cannot decode, so a null bitmap can come back
            // even when the file opened.
            bitmap = BitmapFactory.decodeStream(istr);
            istr.close();
        } catch (IOException e) {
        }
        return bitmap;
    }

    public static String getFile (Context context, String filename)
    {
    	String response = null;
    	BufferedReader reader = null;
		try {
			reader = new BufferedReader(new InputStreamReader(context.getAssets().open(filename)));
			
		    String line = null;
		    StringBuilder stringBuilder = new StringBuilder();
		    
		    // readLine drops line terminators, so lines are joined with no separator: "a\nb"
		    // becomes "ab".
		    while( ( line = reader.readLine() ) != null) {
		        stringBuilder.append(line);
		    }
		    
		    response = stringBuilder.toString();
		} 
		catch (IOException e) 
		{
			e.printStackTrace();
		}
		finally
		{
			if (reader != null) {
				try {
					reader.close();
				} catch (IOException e) {
				}
			}
		}
		return response;
        
    }

    public static boolean checkIfFileExists(Context context, String filename) {
        boolean isExists = false;
        List<String> mapList=null;
        try
        {
            mapList=Arrays.asList(context.getAssets().list(""));
        }
        catch (IOException e)
        {
        }

        if(mapList.contains(filename))
            isExists = true;
        return isExists;
    }

    public static int getDrawableResourceId(Context context, String filename) {
        int res = 0;
        if (filename != null && filename.length() > 0) {
            // Removes only the last extension, e.g. "logo.png" becomes "logo"; a name without one stays.
            int dot = filename.lastIndexOf('.');
            String filenameWithoutExt = dot < 0 ? filename : filename.substring(0, dot);
            // getIdentifier returns 0 when no drawable has this name, the same value returned for
            // a null or empty filename.
            res = context.getResources().getIdentifier(filenameWithoutExt,
                    "drawable", context.getPackageName());
        }
        return res;
    }
	
}
