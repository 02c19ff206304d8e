// Stand-in for LicenseAdapter's Licenses: builds Library entries; the licence texts stay on GitHub.
package net.yslibrary.licenseadapter;

public final class Licenses {
    private Licenses() {
    }

    public static Library fromGitHubApacheV2(String repository) {
        return fromGitHub(repository, "LICENSE", "Apache License 2.0");
    }

    public static Library fromGitHubMIT(String repository) {
        return fromGitHub(repository, "LICENSE", "MIT License");
    }

    /** repository is "owner/name"; fileName is the licence file in the repository's master branch. */
    public static Library fromGitHub(String repository, String fileName, String licenseName) {
        String[] parts = repository.split("/", 2);
        return new Library(parts.length > 1 ? parts[1] : repository, parts[0], licenseName,
                "https://github.com/" + repository + "/blob/master/" + fileName);
    }

    public static Library noContent(String name, String author, String url) {
        return new Library(name, author, "", url);
    }
}
