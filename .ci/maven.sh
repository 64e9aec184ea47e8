# Sourced by .ci/run and start.sh: puts Maven 3.9 (Tycho 4 needs it) on PATH, fetching it once
# from Maven Central with the machine's own mvn into a cache outside the repository.
MV=3.9.16
cache="${XDG_CACHE_HOME:-$HOME/.cache}/scm-ci"
if [ ! -x "$cache/apache-maven-$MV/bin/mvn" ]; then
  # Run from the cache, so the machine's Maven reads no project pom (Tycho needs 3.9).
  mkdir -p "$cache" && (cd "$cache" && mvn -B -q org.apache.maven.plugins:maven-dependency-plugin:3.6.1:copy \
    -Dartifact=org.apache.maven:apache-maven:$MV:tar.gz:bin -DoutputDirectory="$cache") &&
    [ -f "$cache/apache-maven-$MV-bin.tar.gz" ] || { echo "Maven $MV could not be fetched" >&2; return 1; }
  tar xzf "$cache/apache-maven-$MV-bin.tar.gz" -C "$cache"
fi
export PATH="$cache/apache-maven-$MV/bin:$PATH"
