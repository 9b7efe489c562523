package app.packs;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.RandomAccessFile;

public final class PackFileWriter extends OutputStream {

  public final File outputDirectory;
  public final PackStorage storage;

  public PackFileWriter(File outputDirectory, PackStorage storage) {
    this.outputDirectory = outputDirectory;
    this.storage = storage;
  }

  /**
   * Rejects entry paths whose canonical form is not below the output directory. With base
   * "/data/out", "../x" becomes "/data/x" and fails. The added separator also makes "/data/outx/a"
   * fail, as does a path naming the directory itself.
   */
  private File resolveInOutputDirectory(String path) throws IOException {
    final var file = new File(outputDirectory, path);
    String basePath = outputDirectory.getCanonicalPath();
    String prefix = basePath.endsWith(File.separator) ? basePath : basePath + File.separator;
    if (!file.getCanonicalPath().startsWith(prefix)) {
      throw new IOException("Entry path is outside the output directory: " + path);
    }
    return file;
  }

  @Override
  public void write(int b) throws IOException {
    write(new byte[] {(byte) b}, 0, 1);
  }

  @Override
  public void write(byte[] b) throws IOException {
    write(b, 0, b.length);
  }

  /** Scratch space for reading slices. */
  public final SliceReader sliceReader = new SliceReader();
  /** Current output stream to the current file being written. */
  public FileOutputStream outputStream;
  /** The current pack slice being written. */
  public PackSlice currentSlice;
  /** Number of bytes remaining in the current slice to write. */
  public long remainingBytes;
  /** Number of bytes written so far for currentSlice */
  public long writtenBytes;

  /**
   * Splits the incoming bytes into slices, each of which starts with a header read by the slice
   * reader.
   *
   * <p>
   * The first part of a regular file goes straight into a new file below the output directory.
   * All other slices have their header written to a new storage file, followed by their data.
   */
  @Override
  public void write(byte[] src, int offset, int length) throws IOException {
    // "start" is the index of the next unread byte of "src", "end" is exclusive.
    int start = offset;
    int end = offset + length;
    int n;

    while (end - start > 0) {

      // Read the next slice header once the previous slice is done.
      if (remainingBytes == 0 && writtenBytes == 0) {
        // A result of -1 ends this call without starting a slice; otherwise n header bytes of src
        // were consumed.
        n = sliceReader.read(src, start, end - start);
        if (n == -1) {
          return;
        }

        start += n;
        currentSlice = sliceReader.nextSlice();
        // Inline slices go into a new storage file. The nonzero writtenBytes that follows stops
        // another header from being read while this slice is open.
        if (currentSlice.inline) {
          remainingBytes = 0;
          final var data = currentSlice.data;
          final var size = data.length;
          storage.fileCount++;
          final var varsFile = storage.newFile();
          try (FileOutputStream out = new FileOutputStream(varsFile)) {
            out.write(data, 0, size);
          }
          writtenBytes = currentSlice.data.length;
        } else if (currentSlice.kind != 0
            || (currentSlice.path != null && currentSlice.path.endsWith("/"))) {
          final var data = currentSlice.data;
          final var size = data.length;
          storage.fileCount++;
          final var varsFile = storage.newFile();
          try (FileOutputStream out = new FileOutputStream(varsFile)) {
            out.write(data, 0, size);
          }
          // The header data is written first, so body bytes of this slice land after it in the
          // storage file.
          remainingBytes = currentSlice.size;
        } else {
          storage.record(currentSlice.data);

          // for data slices, open up the output file and prepare for writing.
          final var file = resolveInOutputDirectory(currentSlice.path);
          // Parent directories are created before the file is opened, so nested entry paths can be
          // written.
          file.getParentFile().mkdirs();
          remainingBytes = currentSlice.size;
          outputStream = new FileOutputStream(file);
        }
      }

      // Entries whose path ends with "/" are skipped.
      if (currentSlice.path != null && currentSlice.path.endsWith("/")) {
        continue;
      }

      if (currentSlice.inline) {
        // Inline bytes are placed after everything already written for this slice, and they take
        // the rest of src.
        long position = writtenBytes;
        File randomFile = storage.newFile();
        try (RandomAccessFile out = new RandomAccessFile(randomFile, "rw")) {
          out.seek(position);
          out.write(src, start, end - start);
        }
        n = end - start;
        writtenBytes += n;
      } else if (currentSlice.kind == 0) {
        // "n" is the number of bytes written to the output (destination)
        // it's at most, the number of bytes chunked in the input, here,
        // "end - start"
        n = (int) Math.min(end - start, remainingBytes);

        // write directly to the stream here.
        outputStream.write(src, start, n);
        remainingBytes -= n;

        // Closing here leaves remainingBytes and writtenBytes at zero, so the next loop pass reads
        // a new header.
        if (remainingBytes == 0) {
          outputStream.close();
        }
      } else {
        n = (int) Math.min(end - start, remainingBytes);
        // Offset is the header length plus the bytes already written. With 16 header bytes, size
        // 100 and 60 remaining, writing starts at 16 + 40 = 56.
        long position = currentSlice.data.length + currentSlice.size - remainingBytes;
        File randomFile = storage.newFile();
        try (RandomAccessFile out = new RandomAccessFile(randomFile, "rw")) {
          out.seek(position);
          out.write(src, start, n);
        }
        remainingBytes -= n;
      }

      start += n;
    }
  }
}
