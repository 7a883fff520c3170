/*
 * Plain value holder for name, size text and path. Equality and hashing cover all three fields and
 * accept nulls, so records with equal fields collapse into one entry in sets and maps.
 */
package net.lorrivel;

import java.util.Objects;

/**
 * One line of a type's record file: the file's name, its formatted size and its path.
 */
public class FileRecord {
    private String name;
    private String size;
    private String path;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getSize() {
        return size;
    }

    public void setSize(String size) {
        this.size = size;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    @Override
    public boolean equals(Object o) {
        // instanceof also rejects null, and an instance of a subclass can still compare equal.
        if (!(o instanceof FileRecord)) {
            return false;
        }
        FileRecord other = (FileRecord) o;
        return Objects.equals(name, other.name) && Objects.equals(size, other.size)
                && Objects.equals(path, other.path);
    }

    @Override
    public int hashCode() {
        return Objects.hash(name, size, path);
    }
}
