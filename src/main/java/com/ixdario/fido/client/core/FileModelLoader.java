/*
 * Loads a local File as a chosen data type through a pluggable FileOpener. A factory builds the
 * loader. The loader wraps each file in a LoadEntry keyed by an ObjectCacheKey of that file,
 * together with a FileFetcher. The fetcher opens the file, reports success or failure to a
 * callback, and closes what it opened in cleanup. Two ready-made factories provide openers for an
 * InputStream and for a read-only ParcelFileDescriptor.
 */
package com.ixdario.fido.client.core;

import android.os.ParcelFileDescriptor;

import androidx.annotation.NonNull;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.DataSource;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

public class FileModelLoader<Data> implements DataLoader<File, Data> {
  public static final String LOG_TAG = "FileLoader";
  public final FileOpener<Data> opener;

  public FileModelLoader(FileOpener<Data> opener) {
    this.opener = opener;
  }

  /**
   * Accepts every file. Whether the file exists is only found out when the fetcher opens it.
   */
  @Override
  public boolean handles(@NonNull File o) {
    return true;
  }

  /** {@inheritDoc} */
  @Override
  public DataLoader.LoadEntry<Data> buildLoadData(
      @NonNull File file, int width, int height, @NonNull LoadOptions options) {
    // width, height and options are ignored, so the cache key depends only on the file.
    return new DataLoader.LoadEntry<>(new ObjectCacheKey(file), new FileFetcher<>(file, opener));
  }

  public static class FileLoaderFactory<Data> implements DataLoaderFactory<File, Data> {
    public final FileOpener<Data> opener;

    public FileLoaderFactory(FileOpener<Data> opener) {
      this.opener = opener;
    }

    @NonNull
    @Override
    public final DataLoader<File, Data> build(@NonNull MultiLoaderFactory multiFactory) {
      // Each build returns a new loader that shares this factory's opener.
      return new FileModelLoader<>(opener);
    }

    @Override
    public final void teardown() {
      // Do nothing.
    }
  }

  public static class FileStreamFactory extends FileLoaderFactory<InputStream> {
    public FileStreamFactory() {
      super(
          new FileOpener<InputStream>() {
            @Override
            public Class<InputStream> getDataClass() {
              return InputStream.class;
            }

            @Override
            public void close(InputStream inputStream) throws IOException {
              inputStream.close();
            }

            @Override
            public InputStream open(File file) throws FileNotFoundException {
              return new FileInputStream(file);
            }
          });
    }
  }

  public static class ParcelFileDescriptorFactory
      extends FileLoaderFactory<ParcelFileDescriptor> {
    public ParcelFileDescriptorFactory() {
      super(
          new FileOpener<ParcelFileDescriptor>() {
            @Override
            public Class<ParcelFileDescriptor> getDataClass() {
              return ParcelFileDescriptor.class;
            }

            @Override
            public ParcelFileDescriptor open(File file) throws FileNotFoundException {
              return ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY);
            }

            @Override
            public void close(ParcelFileDescriptor parcelFileDescriptor) throws IOException {
              parcelFileDescriptor.close();
            }
          });
    }
  }

  /**
   * Keeps the opened data between loadData and cleanup so that cleanup can close it.
   */
  public static final class FileFetcher<Data> implements DataProvider<Data> {
    public final FileOpener<Data> opener;
    public final File file;
    public Data data;

    public FileFetcher(File file, FileOpener<Data> opener) {
      this.file = file;
      this.opener = opener;
    }

    @Override
    public void loadData(@NonNull Priority priority, @NonNull DataProvider.Callback<? super Data> callback) {
      try {
        // data is stored before the callback is called, so cleanup can still close it after the
        // consumer has received it.
        data = opener.open(file);
        callback.onDataReady(data);
      } catch (FileNotFoundException e) {
        // Only FileNotFoundException is turned into onLoadFailed. Unchecked exceptions from the
        // opener or the callback propagate to the caller.
        callback.onLoadFailed(e);
      }
    }

    @Override
    public void cleanup() {
      // Does nothing when open failed or was never called. Errors from close are swallowed.
      if (data != null) {
        try {
          opener.close(data);
        } catch (IOException e) {
          // Ignored.
        }
      }
    }

    /**
     * Opening happens synchronously inside loadData, so nothing is in flight that could be
     * cancelled.
     */
    @Override
    public void cancel() {
      // Do nothing.
    }

    @NonNull
    @Override
    public Class<Data> getDataClass() {
      return opener.getDataClass();
    }

    @NonNull
    @Override
    public DataSource getDataSource() {
      return DataSource.LOCAL;
    }
  }

  /**
   * The strategy the fetcher uses: open turns a file into Data, close releases it, and
   * getDataClass names its type.
   */
  public interface FileOpener<Data> {
    Data open(File file) throws FileNotFoundException;

    void close(Data data) throws IOException;

    Class<Data> getDataClass();
  }
}
