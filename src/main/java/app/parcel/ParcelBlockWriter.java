/*
 * Lays out a Parcel as blocks that each open with two ints, a length and then a key. When writing,
 * beginBlock records where each header goes and fills in the previous block's length once the next
 * block begins. When reading, skipToKey hops from header to header between dataStart and dataEnd.
 * subWriter then opens a nested writer on the current range with a two-space deeper prefix,
 * sharing the same three slots.
 */
package app.parcel;

import android.os.Parcel;
import android.util.SparseIntArray;

import store.IntSlot;
import text.TextIndenter;

/**
 * Writer qui lit et "ecrit" dans un parcel des blocs LENGTH(INT) / KEY(INT)
 *
 */
public final class ParcelBlockWriter extends ParcelWriter {
    public final int dataStart;
    public final int dataEnd;
    public final String prefix;
    public final Parcel parcel;
    /**
     * Maps each block key to the parcel offset of its length int, so that length can be patched
     * later.
     */
    public final SparseIntArray offsets = new SparseIntArray();
    public int position;
    /**
     * -1 means no block has been begun, so the first beginBlock has no earlier length to patch.
     */
    public int currentKey = -1;
    public int blockKey = -1;

    public ParcelBlockWriter(Parcel dest) {
        // Reading starts at the parcel's current position and may run up to its current data size.
        this(dest, dest.dataPosition(), dest.dataSize(), "", new IntSlot(0), new IntSlot(0), new IntSlot(0));
    }

    public ParcelBlockWriter(Parcel parcel, int dataStart, int dataEnd, String prefix, IntSlot a, IntSlot b, IntSlot c) {
        super(a, b, c);
        this.parcel = parcel;
        this.dataStart = dataStart;
        this.dataEnd = dataEnd;
        this.position = dataStart;
        this.prefix = prefix;
    }

    @Override
    public ParcelBlockWriter subWriter() {
        // After a skipToKey step has read both header ints, the parcel position sits just past the
        // header, where the block's contents begin.
        int blockDataStart = parcel.dataPosition();
        // Before any skip, position still equals dataStart, so the child gets the whole range;
        // after a skip, the child ends where position now points, past the block just passed.
        int blockDataEnd = position == dataStart ? dataEnd : position;
        String newPrefix = TextIndenter.concat(prefix, "  ", new StringBuilder());
        return new ParcelBlockWriter(parcel, blockDataStart, blockDataEnd, newPrefix, firstSlot, secondSlot, thirdSlot);
    }

    @Override
    public boolean skipToKey(int key) {

        while (position < dataEnd) {
            if (blockKey == key) return true;
            // Keys compare by their decimal text, so 10 sorts before 9: a search for 9 that meets
            // a block keyed 10 keeps scanning.
            if (String.valueOf(blockKey).compareTo(String.valueOf(key)) > 0) return false;

            int pos = position;
            parcel.setDataPosition(pos);
            int length = parcel.readInt();
            blockKey = parcel.readInt();
            // Each stored length counts from the length int itself, so adding it lands on the next
            // block's header.
            position += length;
        }

        return blockKey == key;
    }

    /**
     * Mark a position in the stream, to be used later when the block length is known.
     */
    @Override
    public void beginBlock(int block) {
        // A block's length is written only when the next beginBlock runs, by seeking back to the
        // recorded offset and then returning to the end.
        if (currentKey >= 0) {
            final int position = offsets.get(currentKey);
            final int here = parcel.dataPosition();
            parcel.setDataPosition(position);
            // The difference includes the 8 header bytes. A block begun at offset 100 whose next
            // block begins at 140 stores 40, which is the step skipToKey adds to position.
            parcel.writeInt(here - position);
            parcel.setDataPosition(here);
        }
        currentKey = block;
        offsets.put(block, parcel.dataPosition());
        // A 0 placeholder holds the length slot until the next beginBlock overwrites it.
        parcel.writeInt(0);
        parcel.writeInt(block);
    }
}
