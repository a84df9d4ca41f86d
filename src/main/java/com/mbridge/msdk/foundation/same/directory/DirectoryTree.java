/*
 * Describes a directory layout whose root node, typed AD_ROOT and named by the constructor
 * argument, gets the children that a subclass returns from buildChildren.
 */
package com.mbridge.msdk.foundation.same.directory;

import java.util.ArrayList;
import java.util.List;

public abstract class DirectoryTree {
   protected DirNode root;

   public DirectoryTree(String name) {
      DirNode rootNode;
      (rootNode = new DirNode()).setName(name);
      rootNode.setType(DirectoryType.AD_ROOT);
      // Runs during this constructor, before a subclass's own field initializers, so an
      // implementation cannot rely on them.
      List children = this.buildChildren();
      if (children != null && children.size() > 0) {
         rootNode.addChildren(children);
      }

      this.root = rootNode;
   }

   public final DirNode getRoot() {
      return this.root;
   }

   protected final DirNode addNode(ArrayList<DirNode> nodes, DirectoryType type, String name) {
      DirNode node = new DirNode();
      node.setType(type);
      node.setName(name);
      nodes.add(node);
      return node;
   }

   protected abstract List<DirNode> buildChildren();
}
