/*
 * Merges, for each block, those of its predecessors that have identical instructions and a single
 * successor, so one copy remains and the others are dropped. simplify reads blocks from nodes and
 * edges from source, and marks duplicates by label in a BitSet. mergeDuplicates and rewriteNode
 * redirect edges by replacing blocks in result, a mutable copy of nodes. At the end removed blocks
 * are nulled out, and result is compacted, frozen and wrapped with the old entry label.
 */
package fuck;

import java.util.BitSet;

public class GraphSimplifier
{

    public final BlockList nodes;
    public final BlockList result;
    public final BlockGraph source;

    public GraphSimplifier(BlockGraph graph)
    {
        source = graph;
        nodes = graph.getBlocks();
        result = nodes.mutableCopy();
    }

    public static boolean haveSameValue(Block first, Block second)
    {
        return first.getInstructions().contentEquals(second.getInstructions());
    }

    // Points every predecessor of each duplicate block at the kept block instead.
    public final void mergeDuplicates(int keptLabel, IntVector duplicates)
    {
        int count = duplicates.size();
        for(int index = 0; index < count; index++)
        {
            int label = duplicates.get(index);
            IntVector predecessors = source.predecessorsOf(nodes.blockWithLabel(label).getLabel());
            int predCount = predecessors.size();
            for(int p = 0; p < predCount; p++)
                rewriteNode(result.blockWithLabel(predecessors.get(p)), label, keptLabel);

        }

    }

    public final void rewriteNode(Block block, int oldLabel, int newLabel)
    {
        IntVector successors = block.getSuccessors().mutableCopy();
        successors.set(successors.indexOf(oldLabel), newLabel);
        int primary = block.getPrimarySuccessor();
        // The primary successor follows the list, so a block that preferred the duplicate now
        // prefers the kept label.
        if(primary == oldLabel)
            primary = newLabel;
        successors.freeze();
        Block replacement = new Block(block.getLabel(), block.getInstructions(), successors, primary);
        BlockList blocks = result;
        blocks.setBlock(blocks.indexOfLabel(block.getLabel()), replacement);
    }

    // Folds predecessor blocks with identical instructions into one and drops the rest.
    public BlockGraph simplify()
    {
        int count = nodes.size();
        BitSet removed = new BitSet(nodes.maxLabel());
        for(int index = 0; index < count; index++)
        {
            Block block = nodes.blockAt(index);
            if(!removed.get(block.getLabel()))
            {
                IntVector predecessors = source.predecessorsOf(block.getLabel());
                int predCount = predecessors.size();
                for(int p = 0; p < predCount; p++)
                {
                    int label = predecessors.get(p);
                    Block candidate = nodes.blockWithLabel(label);
                    // A candidate may have zero or one successor, while the later predecessors
                    // matched against it must have exactly one. A label already marked removed is
                    // never used as the kept block.
                    if(!removed.get(label) && candidate.getSuccessors().size() <= 1 && candidate.firstInstruction().getOpcode().getCode() != 55)
                    {
                        IntVector duplicates = new IntVector();
                        // Only later predecessors are compared, so the earliest match stays. With
                        // predecessors [4, 7, 9] all matching, 7 and 9 are marked removed and
                        // their own predecessors are pointed at 4.
                        for(int q = p + 1; q < predCount; q++)
                        {
                            int otherLabel = predecessors.get(q);
                            Block other = nodes.blockWithLabel(otherLabel);
                            if(other.getSuccessors().size() == 1 && haveSameValue(candidate, other))
                            {
                                duplicates.add(otherLabel);
                                removed.set(otherLabel);
                            }
                        }

                        mergeDuplicates(label, duplicates);
                    }
                }

            }
        }

        for(int index = count - 1; index >= 0; index--)
        {
            Block block = result.blockAt(index);
            if(removed.get(block.getLabel()))
                result.setBlock(index, null);
        }

        result.compact();
        result.freeze();
        return new BlockGraph(result, source.getEntryLabel());
    }
}
