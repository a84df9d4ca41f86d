/*
 * Turns a directory tree description into folders on disk and maps each directory type to its
 * folder. init stores the tree once, createAllDirs walks it parent-first and records each created
 * folder, and getDir or getDirPath look folders up by type through the static instance, so they
 * find nothing before init and createAllDirs have run.
 */
package com.mbridge.msdk.foundation.same.directory;

import com.mbridge.msdk.core.controller.TimeCreditManager;
import com.mbridge.msdk.foundation.tools.DebugLogger;
import com.mbridge.msdk.foundation.tools.FileUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

public final class DirectoryManager {
   private DirectoryTree tree;
   /**
    * Filled in tree order by createDirTree; lookups scan it front to back, so the first entry for
    * a type wins.
    */
   private ArrayList<DirectoryManager.DirEntry> dirs;
   private static DirectoryManager instance;

   private DirectoryManager(DirectoryTree tree) {
      this.tree = tree;
      this.dirs = new ArrayList();
   }

   /**
    * Only returns the instance that init created and never builds one, but when none exists yet
    * and a context is available it first calls FileUtils.init with that context.
    */
   public static synchronized DirectoryManager getInstance() {
      if (instance == null && TimeCreditManager.getInstance().getContext() != null) {
         FileUtils.init(TimeCreditManager.getInstance().getContext());
      }

      return instance;
   }

   public static File getDir(DirectoryType type) {
      try {
         if (getInstance() != null && getInstance().dirs != null && getInstance().dirs.size() > 0) {
            Iterator iterator = getInstance().dirs.iterator();

            while(iterator.hasNext()) {
               DirectoryManager.DirEntry entry;
               if ((entry = (DirectoryManager.DirEntry)iterator.next()).type.equals(type)) {
                  return entry.dir;
               }
            }
         }
      } catch (Throwable t) {
         DebugLogger.log("MBridgeDirManager", t.getMessage(), t);
      }

      return null;
   }

   public static synchronized void init(DirectoryTree tree) {
      if (instance == null) {
         instance = new DirectoryManager(tree);
      }

   }

   /**
    * A child's path is its parent's registered folder plus its own name, e.g. a root named
    * /data/mb and a child named res give /data/mb/res, so each parent must be registered before
    * its children. A failed mkdirs or an unregistered parent stops the walk and leaves the entries
    * already added in place.
    */
   private boolean createDirTree(DirNode node) {
      DirNode parent = node.getParent();
      String path;
      if (parent == null) {
         path = node.getName();
      } else {
         File parentDir;
         if ((parentDir = getDir(parent.getType())) == null) {
            return false;
         }

         path = parentDir.getAbsolutePath() + File.separator + node.getName();
      }

      File dir;
      if ((dir = new File(path)).exists() || dir.mkdirs()) {
         this.dirs.add(new DirectoryManager.DirEntry(node.getType(), dir));
         Collection children;
         if ((children = node.getChildren()) != null) {
            Iterator iterator = children.iterator();

            while(iterator.hasNext()) {
               if (!this.createDirTree((DirNode)iterator.next())) {
                  return false;
               }
            }
         }

         return true;
      } else {
         return false;
      }
   }

   public static String getDirPath(DirectoryType type) {
      File dir;
      return (dir = getDir(type)) != null ? dir.getAbsolutePath() : null;
   }

   public final boolean createAllDirs() {
      return this.createDirTree(this.tree.getRoot());
   }

   private static final class DirEntry {
      public DirectoryType type;
      public File dir;

      public DirEntry(DirectoryType type, File dir) {
         this.type = type;
         this.dir = dir;
      }
   }
}
