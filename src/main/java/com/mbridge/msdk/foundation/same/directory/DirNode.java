/*
 * Builds a tree of named, typed directory nodes in which each child keeps a link back to its
 * parent, so the tree can be walked both upward and downward.
 */
package com.mbridge.msdk.foundation.same.directory;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class DirNode {
   private List<DirNode> children;
   private DirectoryType type;
   private String name;
   private DirNode parent;

   /**
    * Creates the child list on first use, so getChildren returns null for a leaf; the parent link
    * is set here, and the child is not removed from any earlier parent's list.
    */
   private void appendChild(DirNode child) {
      if (this.children == null) {
         this.children = new ArrayList();
      }

      child.parent = this;
      this.children.add(child);
   }

   public final List<DirNode> getChildren() {
      return this.children;
   }

   public final DirectoryType getType() {
      return this.type;
   }

   public final void setType(DirectoryType type) {
      this.type = type;
   }

   public final void addChild(DirectoryType type, String name) {
      DirNode child;
      (child = new DirNode()).type = type;
      child.name = name;
      this.appendChild(child);
   }

   public final void addChildren(List<DirNode> nodes) {
      if (nodes != null) {
         if (nodes.size() != 0) {
            Iterator iterator = nodes.iterator();

            while(iterator.hasNext()) {
               this.appendChild((DirNode)iterator.next());
            }

         }
      }
   }

   public final void setName(String name) {
      this.name = name;
   }

   public final String getName() {
      return this.name;
   }

   public final DirNode getParent() {
      return this.parent;
   }
}
