/*
 * Resolves Android resource IDs and values from resource names at run time. Most lookups pass a
 * name and a type to get, which asks Resources.getIdentifier in the app's own package. The value
 * getters wrap those IDs in a try and fall back to an empty string or an empty array on failure.
 * The styleable getters instead read static fields of the generated R class of a given package by
 * reflection.
 */
package com.dalrevex.base.reflection;

import android.content.Context;
import android.util.Log;

import java.lang.reflect.Field;

public final class Resource {

  private static final String TAG = "Resource";

  public static int getId(Context context, String idName) {
    return get(context, idName, "id");
  }

  public static int getStyle(Context context, String styleName) {
    return get(context, styleName, "style");
  }

  public static int getStringId(Context context, String stringName) {
    return get(context, stringName, "string");
  }

  private static int getStringArrayId(Context context, String stringName) {
    return get(context, stringName, "array");
  }

  public static String getStringValue(Context context, String stringName) {
      // A single "" as the vararg is the marker that the overload below treats as having no format
      // arguments.
      return getStringValue(context, stringName, "");
  }

  public static String getStringValue(Context context, String stringName, Object... formatArgs) {
    String result = "";
    try {
      // A lone "" argument selects the plain getString, and any other arguments go to the
      // formatting overload. For example, ("x", 3) fills the string's placeholders. An unknown
      // name gives ID 0, getString then throws, and the catch leaves "" as the result.
      result = formatArgs.length == 1 && "".equals(formatArgs[0]) ? context.getResources().getString(getStringId(context, stringName)) :
          context.getResources().getString(getStringId(context, stringName), formatArgs);
    } catch (Exception e) {
      Log.e(TAG, "get string value is failure: " + stringName);
    }
    return result;
  }


  public static String[] getStringArrayValue(Context context, String stringName) {
    String[] result = new String[0];
    try {
      // An unknown name gives ID 0, getStringArray then throws, and the catch returns the empty
      // array created above.
      result = context.getResources().getStringArray(getStringArrayId(context, stringName));
      return result;
    } catch (Exception e) {
      Log.e(TAG, "get string array value is failure: " + stringName);
    }
    return result;
  }

  public static int getLayout(Context context, String resName) {
    return get(context, resName, "layout");
  }

  public static int getDrawable(Context context, String icon) {
    return get(context, icon, "drawable");
  }

  public static int getAnim(Context context, String animName) {
    return get(context, animName, "anim");
  }

  public static int getDimen(Context context, String dimenName) {
    return get(context, dimenName, "dimen");
  }

  public static int getColor(Context context, String colorName) {
    return get(context, colorName, "color");
  }

  public static String getColorValue(Context context, String colorName) {
    String result = "";
    try {
      // The color is read through getString. Any failure, including an unknown name, leaves the
      // result as "".
      result = context.getResources().getString(getColor(context, colorName));
    } catch (Exception e) {
      Log.e(TAG, "get color value is failure: " + colorName);
    }
    return result;
  }

  public static int getStyleable(String packageName, String resName) {
    // This overload casts the field value to Integer, so it is for single int entries. The array
    // overload below is for int[] entries, and using the wrong one throws ClassCastException.
    return (Integer) getResourceId(packageName, resName, "styleable");
  }

  public static int[] getStyleableArray(String packageName, String resName) {
    return (int[]) getResourceId(packageName, resName, "styleable");
  }

  /**
   * Returns 0 both for a null context and when getIdentifier finds no match, so a caller cannot
   * tell these cases apart by the result.
   */
  private static int get(Context context, String name, String type) {
    if(context == null) {
      Log.e(TAG, "ResUtils is failure for " + name + " with " + type + "because context is null");
      return 0;
    }
    // Only the app's own package name is searched.
    return context.getResources().getIdentifier(name, type, context.getPackageName());
  }

  // Looks up a field of the generated R inner class by reflection
  private static Object getResourceId(String packageName, String resourceName, String resourceType) {
    // Stays null when the R class, the nested type class or the field is missing. Any reflection
    // failure is caught, its stack trace printed, and null returned.
    Object resource = null;
    try {
      Class<?> r = Class.forName(packageName + ".R");
      Class<?>[] clasz = r.getClasses();
      for (Class<?> item : clasz) {
        // Nested classes of R, such as R$styleable, have simple names equal to the resource type,
        // which is what this match relies on.
        if(item.getSimpleName().equals(resourceType)) {
          for (Field field : item.getFields()) {
            if (field.getName().equals(resourceName)) {
              // The fields of R's nested classes are static, so no instance is passed.
              resource = field.get(null);
              break;
            }
          }
          // The loop stops after the first nested class with a matching name, whether or not the
          // field was found in it.
          break;
        }
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
    return resource;
  }

}
