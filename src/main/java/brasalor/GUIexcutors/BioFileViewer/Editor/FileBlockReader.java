/*
 * Reads a file in fixed 16 KiB blocks through one RandomAccessFile opened at construction,
 * decoding each block's bytes into a String with the platform default charset. readBlock returns a
 * single block, while readBlockTuple and readBlockWithAdjacent start one block earlier so the
 * neighbouring blocks come back too. getBlockLineStart scans the file with its own stream to
 * record line counts at block boundaries. The read methods share the file pointer and buffers, and
 * close releases the file.
 */
package brasalor.GUIexcutors.BioFileViewer.Editor;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.RandomAccessFile;

public class FileBlockReader {

    private long fileLength;
    private RandomAccessFile raf;

    public long getFileLength() {
        return fileLength;
    }

    public void setFileLength(long fileLength) {
        this.fileLength = fileLength;
    }

    public File getInFile() {
        return inFile;
    }

    public void setInFile(File inFile) {
        this.inFile = inFile;
    }

    public long getBlockSize() {
        return blockSize;
    }

    public void setBlockSize(long blockSize) {
        this.blockSize = blockSize;
    }
    private long blockSize;
    private byte[] blockBytes;
    private byte[] blockBytesWithAdj;
    private int blockCount;
    private File inFile;

    public int getBlockCount() {
        return blockCount;
    }

    public FileBlockReader(File inFile) throws FileNotFoundException { // this is not thread-safe, because raf is shared
        blockSize = 1024 * 16;
        blockBytes = new byte[(int) blockSize];
        // Three blocks in size, so one read can cover the previous, requested and next blocks.
        blockBytesWithAdj = new byte[(int)(blockSize * 3)];
        blockCount = 0;
        this.inFile = inFile;
        this.fileLength = inFile.length();
        this.raf = new RandomAccessFile(inFile, "r");
        // Ceiling division: 40000 bytes gives 2 full blocks plus 7232 left over, so 3 blocks; an
        // empty file gives 0.
        blockCount = (int) (fileLength / blockSize + (fileLength % blockSize > 0 ? 1 : 0));
    }

    public String readBlock(int blockNum) throws IOException {

        // With blockCount 0, as for an empty file, every block number returns null.
        if (blockNum < 0 || blockNum >= blockCount) { // out of range
            return null;
        }

        // The offset is computed in long, so block 2 starts at 32768; the last block may read
        // fewer bytes than blockSize.
        raf.seek(blockSize * blockNum);
        int readLen = raf.read(blockBytes);
        if (readLen > 0) { // something was read
            return new String(blockBytes, 0, readLen);
        } else {
            return null;
        }
    }

    // reads up to three consecutive blocks, starting at the previous one
    public String[] readBlockTuple(int blockNum) throws IOException {
        // Block 0 has no predecessor, so the result is blocks 0, 1 and 2 rather than previous,
        // current and next.
        if (blockNum - 1 < 0) {
            raf.seek(0);
        } else {
            raf.seek(blockSize * (blockNum - 1));
        }

        String[] threeBlock = new String[3];
        // Each read continues from the file pointer, so the slots hold consecutive blocks; a slot
        // stays null once the end of the file is reached.
        for (int i = 0; i < 3; i++) {
            int readLen = raf.read(blockBytes);
            if (readLen > 0) {
                threeBlock[i] = new String(blockBytes, 0, readLen);
            }
        }
        return threeBlock;
    }

    public String readBlockWithAdjacent(int blockNum) throws IOException {
        if (blockNum - 1 < 0) {
            raf.seek(0);
        } else {
            raf.seek(blockSize * (blockNum - 1));
        }

        // A single read may return fewer bytes than requested, for example near the end of the
        // file.
        int readLen = raf.read(blockBytesWithAdj);
        if (readLen > 0) { 
            return new String(blockBytesWithAdj, 0, readLen);
        } else {
            return null;
        }
    }

    public void process() throws IOException {
        System.err.println(fileLength);
        System.err.println(fileLength / blockSize);
        System.err.println("========================");
        System.err.println(readBlock(0).length());
        System.err.println(readBlock(1).length());
        System.err.println(readBlock(2).length());
    }

    public void close() throws IOException {
        if (raf != null) {
            raf.close();
        }
    }

    public int[] getBlockLineStart() throws FileNotFoundException, IOException {
        System.err.println("...Counting Line Number...");
        // Entry 0 is always 0 and entry k+1 is recorded after block k is scanned.
        int[] lineNum = new int[this.getBlockCount() + 1];
        // Uses its own stream, so the shared file pointer is left where it was.
        BufferedInputStream fis = new BufferedInputStream(new FileInputStream(inFile));
        byte[] bulkByte = new byte[(int)this.blockSize];
        int curLineNum = 0;
        int curBlockIndex = 0;
        lineNum[curBlockIndex++] = curLineNum;
        // preChar carries over between blocks, so a "\r\n" split across a boundary is still
        // counted once.
        char preChar = ' ';
        int readLen = 0;
        while ((readLen = fis.read(bulkByte)) != -1) {
            char[] charArr = new String(bulkByte, 0, readLen).toCharArray();
            for (char curChar : charArr) {
                if (curChar == '\n') {
                    if (preChar != '\r') { // no '\r'
                        curLineNum++;
                    }
                    // when preChar=='\r',do not increase line number
                } else if (curChar == '\r') { // curChar=='\r'
                    curLineNum++;
                }
                preChar = curChar;
            }
            // For a block "a\nb\n" the count reaches 2, but because the block ends in a newline, 1
            // is recorded.
            if (charArr[charArr.length - 1] == '\n' || charArr[charArr.length - 1] == '\r') {// if current block has newline at then end
                lineNum[curBlockIndex++] = curLineNum - 1; // then should be recorded the right previous number 
            } else {
                lineNum[curBlockIndex++] = curLineNum; 
            }
        }

        fis.close();
        System.err.println("...Finished...");
        return lineNum;
    }  

    /**
     * Opens a fixed local path and runs only the line-count scan.
     */
    public static void main(String[] args) throws FileNotFoundException, IOException {
        File inFile = new File("C:\\Users\\user\\Desktop\\blast.pairwise");
        FileBlockReader fbr = new FileBlockReader(inFile);
        fbr.getBlockLineStart();
    }
}
