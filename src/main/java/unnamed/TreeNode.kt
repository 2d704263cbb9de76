/*
 * A node with a tag and a size that builds a TreeBuildResult from given child nodes.
 */
package unnamed

interface TreeNode {
  fun getTag(): String
  fun build(children: List<TreeNode>): TreeBuildResult
  fun getSize(): Int
}
