package brasalor.GUIexcutors.BioFileViewer.Editor;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class FileBlockReaderTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void readsBlocksAndCountsLineStartsAcrossBlockEdges() throws Exception {
        // 16383 'a' then "\r\n": the pair is split by the first block edge; 20000 'b' fill block
        // two and start block three; "\nc" ends the file.
        byte[] bytes = new byte[16383 + 2 + 20000 + 2];
        Arrays.fill(bytes, 0, 16383, (byte) 'a');
        bytes[16383] = '\r';
        bytes[16384] = '\n';
        Arrays.fill(bytes, 16385, 36385, (byte) 'b');
        bytes[36385] = '\n';
        bytes[36386] = 'c';
        File inFile = tmp.newFile("big.txt");
        Files.write(inFile.toPath(), bytes);

        FileBlockReader fbr = new FileBlockReader(inFile);
        // 36387 bytes in blocks of 16384 make three blocks.
        assertEquals(3, fbr.getBlockCount());
        assertEquals(16384, fbr.readBlock(0).length());
        // The block edge splits the pair, so block 0 ends at the '\r'.
        assertEquals('\r', fbr.readBlock(0).charAt(16383));
        // The last block holds 36387 - 32768 = 3619 bytes.
        assertEquals(bytes.length - 2 * 16384, fbr.readBlock(2).length());
        // An index past the last block gives null, not an exception.
        assertNull(fbr.readBlock(3));
        String[] tuple = fbr.readBlockTuple(1);
        // A tuple is the block with its neighbours; for block 1 that is all three blocks.
        assertEquals(fbr.readBlock(0) + fbr.readBlock(1) + fbr.readBlock(2), tuple[0] + tuple[1] + tuple[2]);
        assertEquals(tuple[0] + tuple[1] + tuple[2], fbr.readBlockWithAdjacent(1));
        // block one ends in '\r' (line 0 closes there); block two holds no break; block three
        // holds one
        assertArrayEquals(new int[]{0, 0, 1, 2}, fbr.getBlockLineStart());
        fbr.close();
    }
}
