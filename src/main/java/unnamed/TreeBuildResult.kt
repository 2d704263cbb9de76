package unnamed

/**
 * What a TreeNode builds from its children.
 */
interface TreeBuildResult
