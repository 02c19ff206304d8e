// Stand-in for LicenseAdapter's Library: one third-party work and its licence.
package net.yslibrary.licenseadapter;

public final class Library {
    public final String name;
    public final String author;
    public final String licenseName;
    public final String url;

    Library(String name, String author, String licenseName, String url) {
        this.name = name;
        this.author = author;
        this.licenseName = licenseName;
        this.url = url;
    }
}
