/*
 * Wraps one SharedPreferences file as a typed key-value store, using the file name and mode
 * supplied by the CacheInstaller singleton. The constructor opens the file and a single editor
 * that every put method reuses, calling apply after each write. If the installer has no context,
 * both fields stay null, so every write is skipped and every read returns its default.
 */
package com.base.cachelib.core.provider;

import android.content.Context;
import android.content.SharedPreferences;

import com.base.cachelib.CacheInstaller;
import com.base.cachelib.utils.ConvertUtils;

import java.io.Serializable;
import java.util.Set;

public class SharedPreferencesProvider {
   /**
    * Null when no context was available at construction, so each getter checks it before reading.
    */
   private SharedPreferences sharedPreferences;
   /**
    * Created once and shared by all writes; apply persists each change asynchronously without
    * blocking the caller.
    */
   private SharedPreferences.Editor editor;

   public SharedPreferencesProvider() {
      CacheInstaller mInstaller = CacheInstaller.getInstance();
      Context mContext = mInstaller.getGlobeContext();
      // Returning early leaves the instance as a no-op store instead of throwing.
      if (null == mContext)
         return;
      sharedPreferences = mContext.getSharedPreferences(
         mInstaller.getSharedPrefCacheName(),
         mInstaller.getSharedPrefCacheMode());
      editor = sharedPreferences.edit();
   }

   public void putInt(String key, int value) {
      if (null == editor)
         return;
      editor.putInt(key, value);
      editor.apply();
   }

   public void putString(String key, String value) {
      if (null == editor)
         return;
      editor.putString(key, value);
      editor.apply();
   }

   public void putBoolean(String key, boolean value) {
      if (null == editor)
         return;
      editor.putBoolean(key, value);
      editor.apply();
   }

   public void putLong(String key, Long value) {
      if (null == editor)
         return;
      editor.putLong(key, value);
      editor.apply();
   }

   public void putStringSet(String key, Set<String> value) {
      if (null == editor)
         return;
      editor.putStringSet(key, value);
      editor.apply();
   }

   public void putFloat(String key, float value) {
      if (null == editor)
         return;
      editor.putFloat(key, value);
      editor.apply();
   }

   /**
    * Stores the entity as a string produced by ConvertUtils, so getString on the same key returns
    * that encoded form.
    */
   public <T> void putSerializable(String key, Serializable entity) {
      if (null == editor)
         return;
      editor.putString(key, ConvertUtils.serializableToString(entity));
      editor.apply();
   }

   public void remove(String key) {
      if (null == editor)
         return;
      editor.remove(key);
      editor.apply();
   }

   /**
    * Removes every key in this preferences file, not only keys written through this provider.
    */
   public void clear() {
      if (null == editor)
         return;
      editor.clear();
      editor.apply();
   }

   public Integer getInt(String key, int defaultValue) {
      return (null == sharedPreferences) ? defaultValue : sharedPreferences.getInt(key, defaultValue);
   }

   public Float getFloat(String key, float defaultValue) {
      return (null == sharedPreferences)
         ? defaultValue : sharedPreferences.getFloat(key, defaultValue);
   }

   public String getString(String key, String defaultValue) {
      return (null == sharedPreferences)
         ? defaultValue : sharedPreferences.getString(key, defaultValue);
   }

   public Long getLong(String key, long defaultValue) {
      return (null == sharedPreferences) ? defaultValue : sharedPreferences.getLong(key, defaultValue);
   }

   public Boolean getBoolean(String key, boolean defaultValue) {
      return (null == sharedPreferences)
         ? defaultValue : sharedPreferences.getBoolean(key, defaultValue);
   }

   public Set<String> getStringSet(String key, Set<String> defaultValue) {
      return (null == sharedPreferences)
         ? defaultValue : sharedPreferences.getStringSet(key, defaultValue);
   }

   /**
    * Reads through getString with an empty-string default, so a missing key or null preferences
    * passes that empty string to ConvertUtils.
    */
   public <T> T getSerializable(String key, Class<T> clazz) {
      return ConvertUtils.stringToSerializable(getString(key, ""), clazz);
   }
}
